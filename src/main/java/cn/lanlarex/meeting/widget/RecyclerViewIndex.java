package cn.lanlarex.meeting.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.lanlarex.businessbase.widget.IndexVo;

import java.util.ArrayList;

/**
 * The letter index beside the meeting room city list: businessbase's index, filled one entry at a
 * time as the city groups arrive.
 */
public class RecyclerViewIndex extends cn.lanlarex.businessbase.widget.RecyclerViewIndex {

    public RecyclerViewIndex(Context context) {
        super(context);
    }

    public RecyclerViewIndex(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewIndex(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Appends one entry after those already shown.
     */
    public void addIndex(IndexVo indexVo) {
        ArrayList<IndexVo> one = new ArrayList<>();
        one.add(indexVo);
        setData(one);
    }
}
