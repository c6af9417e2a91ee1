/*
 * Holds one top-level category and the child categories under it, read-only to callers.
 */
package cn.lanlarex.company.models;

import java.util.List;

/**
 * A top-level company type with its child categories, as company/type returns it.
 */
public class CompanyTypeVo {
    private int id;
    private String categoryName;
    private List<ChildCompayCategoryBean> childCompayCategory;

    public int getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Returns the stored list itself, or null if none was set; callers that change it change this
     * object.
     */
    public List<ChildCompayCategoryBean> getChildCompayCategory() {
        return childCompayCategory;
    }
}
