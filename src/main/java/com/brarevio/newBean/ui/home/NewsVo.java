/*
 * One news list item: four Strings plus a createTime in milliseconds. The class implements neither
 * Parcelable nor Serializable, so it cannot be put into a Bundle as it is.
 */
package com.brarevio.newBean.ui.home;

/**
 * 资讯列表项：标题、图片、发布人、发布时间（毫秒）和详情页地址
 */
public class NewsVo {
    private String title;
    private String image;
    private String userName;
    private long createTime;
    private String detailsUrl;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUserName() {
        return userName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }
}
