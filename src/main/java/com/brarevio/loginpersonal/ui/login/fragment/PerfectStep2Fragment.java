/*
 * Step two of completing the profile: the user picks a constellation from a four-column grid. The
 * grid is built from a resource array of ids and an array of labels. A tap stores the one-based
 * position in the shared UserVo and redraws the grid. fillSelection maps the stored value back to
 * a zero-based selected position.
 */
package com.brarevio.loginpersonal.ui.login.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.www.recyclerview.ABaseGridLayoutManager;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.ui.login.activity.PerfectInfoActivity;
import com.brarevio.loginpersonal.ui.login.adapter.PerfectStep2Adapter;

/**
 * 完善用户信息 第二步 页面
 */
public class PerfectStep2Fragment extends BaseFragment {
    public PerfectStep2Adapter adapter;
    private RecyclerView recyclerView;
    private UserVo userVo;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.perfect_step2_layout);
    }

    @Override
    public void initData() {
        initViews();
    }

    @Override
    public void initViews() {
        super.initViews();

        // The UserVo is the same object the activity holds, so setConstellation below updates the
        // activity's data.
        userVo = ((PerfectInfoActivity) getActivity()).userVo;

        recyclerView = (RecyclerView) getView().findViewById(R.id.recycleView);
        // Tells RecyclerView that adapter content changes never alter its size, so it can skip
        // some re-measuring.
        recyclerView.setHasFixedSize(true);

        adapter = new PerfectStep2Adapter(getActivity(), getContext().getResources().getStringArray(R.array.uw_constellation_id), getContext().getResources().getStringArray(R.array.uw_constellation_string));
        recyclerView.setAdapter(adapter);
        ABaseGridLayoutManager layoutManager = new ABaseGridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(layoutManager);

        adapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position 0 is stored as constellation 1, position 11 as 12.
                adapter.selectedPosition = position;
                userVo.setConstellation(position + 1);
                ((PerfectInfoActivity) getActivity()).updateNextButtonState();

                // A full refresh is needed so the previously selected cell redraws as unselected.
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });

        fillSelection();
    }


    /**
     * Only positive values are mapped, e.g. stored 12 becomes position 11. A value of 0 or less
     * leaves the current selection unchanged, and the adapter is not notified here.
     */
    private void fillSelection() {
        if (userVo != null && userVo.getConstellation() > 0) {
            adapter.selectedPosition = userVo.getConstellation() - 1;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Replaces the UserVo and reapplies its constellation to the adapter's selected position.
     */
    public void setUserVo(UserVo userVo) {
        this.userVo = userVo;

        fillSelection();
    }
}
