/*
 * Holds the root URLs as mutable static fields and the relative path constants, and joins them by
 * plain string concatenation. The roots are read at call time, so they must be set before
 * toServerUrl or toAbsoluteUrl is called.
 */
package cn.lanlarex.businessbase.http;

import android.text.TextUtils;

import cn.lanlarex.www.utils.Logger;

/**
 * ApiUrls 用于管理所有接口根Url（or baseUrl）（请注意：也包括html的Url）
 */
public class ApiUrls {

    public static String serverUrl;

    public static String webUrl;

    public static String h5Url;

    public static String domain;

    // 拼接 OPEN_DOOR_KEY
    public static String buildOpenDoorKey(String[] params) {
        // Joins elements 1, 2, 3, then 0: ["a","b","c","d"] gives "bcda". Elements after the
        // fourth are ignored; a null array or one with fewer than four elements logs an error and
        // returns null.
        String OPEN_DOOR_KEY = "";
        if (params != null && params.length >= 4) {
            OPEN_DOOR_KEY = params[1] + params[2] + params[3] + params[0];
        } else {
            Logger.error("\u8bf7\u914d\u7f6e OPEN_DOOR_KEY");
            return null;
        }
        return OPEN_DOOR_KEY;

    }

    /**
     * No slash is added or removed: serverUrl "S/" plus "feedback/create" gives
     * "S/feedback/create", and paths that start with "/", such as unlockPath, keep that slash. A
     * null serverUrl yields text that begins with "null".
     */
    public static String toServerUrl(String path) {
        return serverUrl + path;
    }

    public static String feedbackCreatePath = "feedback/create";

    public static String vipPath = "member/vip";

    public static String companyPortraitPath = "companyPortrait/portrait?id=";

    public static String companyAccountPath = "company/companyAccount?companyId=";

    public static String workstageVisitCreatePath = "/workstageVisit/create";

    public static String workStageDetailPath = "leaseWorkStage/workStageDetail_2?workStageId=";

    public static String workStageCommentsPath = "leaseWorkStage/workStageComments?workStageId=";

    public static String agreementPath = "leaseRefund/getAgreement";

    public static String contractPreviewPath = "leaseContract/contractPreview";

    //qrCode
    public static String unlockPath = "/qrcode/unlock";

    public static String unlockDoorPath = "/qrcode/unlock/01/";

    //预约详情
    public static String bookingDetailPath = "workstageVisit/bookingDetail";

    //工位详情
    public static String workstageDetailPath = "workstageVisit/detail";

    //分享默认图片
    public static String shareThumbnailPath = "appCommon/ShareDefaultThumbnailImage.png";

    /**
     * Adds the domain prefix unless the path is empty, already starts with domain, or starts with
     * "http" in any case, which also covers "https". Example: domain "D/" and "img/a.png" give
     * "D/img/a.png". A null domain makes startsWith throw for a non-empty path.
     */
    public static String toAbsoluteUrl(String picPath) {
        if (!TextUtils.isEmpty(picPath) && !picPath.startsWith(domain) && !picPath.toLowerCase().startsWith("http")) {
            return domain + picPath;
        } else
            return picPath;
    }
}
