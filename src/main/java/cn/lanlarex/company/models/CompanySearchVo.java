/*
 * Declares the row shape for a company search result, read-only to callers.
 */
package cn.lanlarex.company.models;

/**
 * Rows of user/filterCompany: the page's result list holds ResultBeans.
 */
public class CompanySearchVo {

    /**
     * Has no setters and no value constructor, so its fields keep their defaults (0 and null)
     * unless filled by code outside this class.
     */
    public static class ResultBean {
        private int id;
        private String name;
        private String logo;
        private int userCnt;
        private int authenticateStatus;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public int getUserCnt() {
            return userCnt;
        }

        public int getAuthenticateStatus() {
            return authenticateStatus;
        }
    }
}
