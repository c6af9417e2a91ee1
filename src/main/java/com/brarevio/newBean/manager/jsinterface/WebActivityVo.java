/*
 * Three package-private String fields with no accessors, reachable only from this package.
 */
package com.brarevio.newBean.manager.jsinterface;

/**
 * 活动评论输入框：评论所属的活动、回复的评论和当前用户
 */

public class WebActivityVo {
    String activityId;
    String parentId;
    String currentUserId;
}
