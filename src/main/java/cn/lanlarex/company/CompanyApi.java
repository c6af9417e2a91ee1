/*
 * Wraps the company-related HTTP endpoints behind a process-wide singleton. Each public method
 * builds a string parameter map, usually starting from CommonParams.getCommonParams() and adding
 * its own keys, then calls the matching method of the Retrofit interface CompanyService and
 * returns the Observable it yields. Numbers become strings through String.valueOf, and every map
 * is sent as URL query parameters through @QueryMap, including on the POST endpoints.
 */
package cn.lanlarex.company;

import java.util.List;
import java.util.Map;

import rx.Observable;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.urhttp.RetrofitClient;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class CompanyApi {

    private String tag = CompanyApi.class.getSimpleName();
    /**
     * volatile makes the instance written inside the synchronized block visible to threads reading
     * it in the unlocked first check.
     */
    private static volatile CompanyApi instance;
    private CompanyService service;
    private CompanyApi() {
        // Retrofit builds the CompanyService implementation from the annotations below, using the
        // primaryRetrofit instance of RetrofitClient.
        service = RetrofitClient.getInstance().primaryRetrofit.create(CompanyService.class);
    }

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * second check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static CompanyApi getInstance() {
        if (instance == null) {
            synchronized (CompanyApi.class) {
                if (instance == null) {
                    instance = new CompanyApi();
                }
            }
        }
        return instance;
    }

    public Observable createCompany(Map<String, String> map) {
        // The caller's map is changed in place: companyChannel is set to "3", overwriting any
        // value already there. No common parameters are added here, unlike most other methods.
        map.put("companyChannel", "3");
        return service.createCompany(map);
    }

    public Observable updateCompany(Map<String, String> map) {
        // The map is sent as given, with no common parameters or extra keys.
        return service.updateCompany(map);
    }

    public Observable getCompanyDetail(int companyId) {
        Map<String, String> map = CommonParams.getCommonParams();
        return service.getCompanyDetail(companyId, map);
    }

    public Observable getCompanyDetailWithNotice(int companyId, int noticeId) {
        Map<String, String> map = CommonParams.getCommonParams();
        // Same endpoint as getCompanyDetail, with noticeId added as an extra query parameter.
        map.put("noticeId", String.valueOf(noticeId));
        return service.getCompanyDetail(companyId, map);
    }

    public Observable readNotice(int noticeId) {
        Map<String, String> map = CommonParams.getCommonParams();
        map.put("noticeId", String.valueOf(noticeId));
        return service.readNotice(map);
    }

    public Observable getCompanyList() {
        Map<String, String> map = CommonParams.getCommonParams();
        return service.getCompanyList(map);
    }

    /**
     * The only call sent with no parameters at all.
     */
    public Observable getCompanyType() {
        return service.getCompanyType();
    }

    public Observable applyClaim(int userId, String username, String verifyCode, String mobile,
                              String proofUrl, String cardUrl, int companyId, String companyName,
                              String department, String position, int channel, int visibleFlag) {
        // Each argument goes into the query under its server key, for example username as
        // userName, verifyCode as identityCode, proofUrl as identityImage and channel as
        // claimChannel; String arguments are put unchanged.
        Map<String, String> map = CommonParams.getCommonParams();
        map.put("userId", String.valueOf(userId));
        map.put("userName", username);
        map.put("identityCode", verifyCode);
        map.put("mobile", mobile);
        map.put("identityImage", proofUrl);
        map.put("cardImage", cardUrl);
        map.put("companyId", String.valueOf(companyId));
        map.put("companyName", companyName);
        map.put("department", department);
        map.put("position", position);
        map.put("claimChannel", String.valueOf(channel));
        map.put("visibleFlag", String.valueOf(visibleFlag));
        return service.getClaimApply(map);
    }

    public Observable applyAuthentication(int userId, int companyId, int flag, String aliyunAccount) {
        Map<String, String> map = CommonParams.getCommonParams();
        // The user id goes under createUser, and applyChannel is fixed at "3".
        map.put("createUser", String.valueOf(userId));
        map.put("companyId", String.valueOf(companyId));
        map.put("applyChannel", "3");
        map.put("flag", String.valueOf(flag));
        map.put("aliyunAccount", aliyunAccount);
        return service.getAuthenticationApply(map);
    }

    public Observable getCompanyUsers(int page, int companyId) {
        Map<String, String> map = CommonParams.getCommonParams();
        // companyId is part of the URL path here, while page goes into the query as currentPageNo.
        map.put("currentPageNo", String.valueOf(page));
        return service.getCompanyUserList(companyId, map);
    }

    public Observable updateCompanyUser(int companyId, int userId, int flag) {
        Map<String, String> map = CommonParams.getCommonParams();
        map.put("companyId", String.valueOf(companyId));
        // userId is sent as acceptUserId for this endpoint.
        map.put("acceptUserId", String.valueOf(userId));
        map.put("flag", String.valueOf(flag));
        return service.updateCompanyUser(map);
    }

    public Observable quitCompany(int companyId) {
        Map<String, String> map = CommonParams.getCommonParams();
        map.put("companyId", String.valueOf(companyId)); // 企业 id
        return service.quitCompany(map);
    }

    public Observable<String> getCompanyApplyList(int page, int companyId) {
        Map<String, String> map = CommonParams.getCommonParams();
        map.put("companyId", String.valueOf(companyId)); // 企业 id
        map.put("currentPageNo", String.valueOf(page));
        return service.getCompanyApplyList(map);
    }

    public Observable<String> addCompanyUser(int companyId, int applyUser, int flag) {
        Map<String, String> map = CommonParams.getCommonParams();
        map.put("companyId", String.valueOf(companyId)); // 企业 id
        map.put("userId", String.valueOf(applyUser));
        map.put("flag", String.valueOf(flag));
        return service.addCompanyUser(map);
    }

    public Observable<String> filterCompany(int page, String str) {
        Map<String, String> map = CommonParams.getCommonParams();
        map.put("currentPageNo", String.valueOf(page));
        map.put("companyName", str);
        return service.filterCompany(map);
    }

    public Observable<String> addCompanyByUser(int companyId, int flag) {
        Map<String, String> map = CommonParams.getCommonParams();
        map.put("companyId", String.valueOf(companyId)); // 企业id
        map.put("flag", String.valueOf(flag));
        return service.addCompanyByUser(map);
    }

    public Observable<String> getProvinceCity() {
        Map<String, String> map = CommonParams.getCommonParams();
        return service.getProvinceCity(map);
    }

    public Observable<String> addCompanyUserList(int companyId, List<String> users) {
        // The list is joined before the map is built; a null or empty list sends an empty userIds
        // value.
        String usersStr = joinUserIds(users);
        Map<String, String> map = CommonParams.getCommonParams();
        map.put("companyId", String.valueOf(companyId)); // 企业id
        map.put("userIds", usersStr);
        return service.getAddCompanyUserList(map);
    }

    /**
     * Joins ids with commas: ["7", "9"] becomes "7,9," and deleting the last comma leaves "7,9"; a
     * single id "7" gives "7". Null or empty input returns "" before the builder is used, which
     * keeps deleteCharAt from being called with -1.
     */
    private String joinUserIds(List<String> users) {
        if (users == null || users.isEmpty()) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (String userId : users) {
                sb.append(userId);
                sb.append(",");
            }
            sb.deleteCharAt(sb.lastIndexOf(","));
            return sb.toString();
        }
    }

    /**
     * 根据用户的公司、姓名过滤用户
     */
    public Observable<String> filterUsersInCompany(int[] companies, String searchKey, int page, int inCompany) {
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("currentPageNo", String.valueOf(page));
        // searchKey is matched against realname; inCompany is sent as isInCompany.
        params.put("realname", searchKey);
        params.put("isInCompany", String.valueOf(inCompany));
        // The array goes through its own @Query parameter, which Retrofit repeats once per
        // element, so {3, 5} gives companyIds_is=3&companyIds_is=5.
        return service.filterUserInCompany(companies, params);
    }

    public Observable<String> applyJoinCompanyByUser(int companyId) {
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("companyId", String.valueOf(companyId));
        return service.applyJoinCompanyByUser(params);
    }

    interface CompanyService {
        @POST("company/companyCreate")
        Observable<String> createCompany(@QueryMap Map<String, String> map);

        @POST("company/companyUpdate")
        Observable<String> updateCompany(@QueryMap Map<String, String> map);

        @GET("company/companyDetail/{companyId}")
        Observable<String> getCompanyDetail(@Path("companyId") int companyId, @QueryMap Map<String, String> map);

        @GET("sns/notice/read")
        Observable<String> readNotice(@QueryMap Map<String, String> params);

        @GET("company/companyList")
        Observable<String> getCompanyList(@QueryMap Map<String, String> map);

        @GET("company/type")
        Observable<String> getCompanyType();

        @GET("company/claimApply")
        Observable<String> getClaimApply(@QueryMap Map<String, String> map);

        @GET("company/authenticationApply")
        Observable<String> getAuthenticationApply(@QueryMap Map<String, String> map);

        @GET("company/companyUserList/{companyId}")
        Observable<String> getCompanyUserList(@Path("companyId") int companyId, @QueryMap Map<String, String> map);

        @GET("company/updateCompanyUser")
        Observable<String> updateCompanyUser(@QueryMap Map<String, String> map);

        @GET("company/quitCompany")
        Observable<String> quitCompany(@QueryMap Map<String, String> map);

        @GET("company/companyApplyList")
        Observable<String> getCompanyApplyList(@QueryMap Map<String, String> map);

        @GET("company/addCompanyUser")
        Observable<String> addCompanyUser(@QueryMap Map<String, String> map);

        /**
         * Although this is a POST, its parameters travel in the query string, not the request
         * body.
         */
        @POST("user/filterCompany")
        Observable<String> filterCompany(@QueryMap Map<String, String> map);

        @GET("company/addCompanyByUser")
        Observable<String> addCompanyByUser(@QueryMap Map<String, String> map);

        @GET("company/provinceCity")
        Observable<String> getProvinceCity(@QueryMap Map<String, String> map);

        @GET("company/addCompanyUserList")
        Observable<String> getAddCompanyUserList(@QueryMap Map<String, String> map);

        @GET("user/filterUserInCompany")
        Observable<String> filterUserInCompany(@Query("companyIds_is") int[] companies, @QueryMap Map<String, String> map);

        @GET("company/applyJoinCompanyByUser")
        Observable<String> applyJoinCompanyByUser(@QueryMap Map<String, String> map);
    }
}
