/*
 * Plain holder of four String ids for a comment input; it does not extend JsInterfaceVo, and since
 * it has only getters, nothing in this class assigns its fields.
 */
package com.brarevio.newBean.manager.jsinterface;

/**
 * workstage评论输入框：评论类型、所属工位、回复的评论和当前用户
 */

public class WorkstageInputVo {
    private String type;
    private String workstageId;
    private String parentId;
    private String userId;

    public String getType() {
        return type;
    }

    public String getWorkstageId() {
        return workstageId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getUserId() {
        return userId;
    }
}
