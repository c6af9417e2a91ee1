/*
 * Read-only holder of the header data for a workstage's long-rent page: id, name, average score
 * and comment count, image list and a price.
 */
package cn.lanlarex.lease.bean;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * A workstage as its long-rent page header shows it (leaseWorkStage/workStageHeader).
 */
public class LongRentWorkstageVo {

    private int id;
    private String stageName;
    private float averageScore;
    private int commentCount;
    private ArrayList<String> h5ImageList;
    private BigDecimal price;

    public int getId() {
        return id;
    }

    public String getStageName() {
        return stageName;
    }

    public float getAverageScore() {
        return averageScore;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * Returns the list itself, not a copy; it is null if it was never filled.
     */
    public ArrayList<String> getH5ImageList() {
        return h5ImageList;
    }

    public BigDecimal getPrice() {
        return price;
    }
}
