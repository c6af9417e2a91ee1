/*
 * Home page activity list item, with a String id and a picture field named image3 as it stands.
 * activityCategoryList stays null when it is never assigned, so code that iterates it needs a null
 * check first.
 */
package com.brarevio.newBean.ui.home.viewModel;

import java.util.List;

/**
 * 首页活动列表项：活动id、名称、图片、分类和起止时间（毫秒）
 */
public class ActivityVo {
    private String id;
    private String name;
    private String image3;
    private List<HomeTextModel> activityCategoryList;
    private long createTime;
    private long endTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage3() {
        return image3;
    }

    public List<HomeTextModel> getActivityCategoryList() {
        return activityCategoryList;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
