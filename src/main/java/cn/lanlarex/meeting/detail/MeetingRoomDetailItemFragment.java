/*
 * Hosts the tab strip below the room header and swaps three child fragments (reservation,
 * description and comments) into one container as tabs change. Tabs are created in initData with
 * their index as tag, but the children exist only after setRoomDetail builds them, hands each the
 * detail as an argument and shows the remembered tab. Switching hides the current child and then
 * shows or adds the chosen one, in two separate transactions.
 */
package cn.lanlarex.meeting.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.meeting.beans.MeetingRoomDetailVo;
import cn.lanlarex.meetinganddesk.R;

import com.lanlarex.tablayout.TabLayout;

import java.util.ArrayList;

public class MeetingRoomDetailItemFragment extends BaseFragment {
    /**
     * Title order must match the order fragments are added in initFragments, because the tab's tag
     * index picks the fragment by position.
     */
    public static final int[] tabTitles = {R.string.meeting_room_detail_order,
            R.string.meeting_room_detail_context,
            R.string.meeting_room_detail_tab_commen};
    TabLayout tabLayout;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the visible child; it also remembers a tab picked before the children exist, so
     * that setRoomDetail opens that one.
     */
    private int currentIndex = 0;

    private MeetingRoomDetailVo roomDetail;
    private MeetingRoomDetailCommentFragment commentFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return createView(inflater, container,
                R.layout.layout_meeting_room_detail_content);
    }

    @Override
    public void initData() {
        initTabs();
    }

    private void initFragments() {
        Fragment contextFragment = new MeetingRoomDetailContextFragment();
        Fragment reserveFragment = new MeetingRoomDetailReserveFragment();
        commentFragment = new MeetingRoomDetailCommentFragment();

        // Needs initTabs to have created the tabs; the third title gains the comment count in
        // brackets, e.g. a count of 12 appends "(12)".
        tabLayout.getTabAt(2).setText(getString(tabTitles[2]) + "(" + roomDetail.getCommentCount() + ")");
        fragments.add(reserveFragment);
        fragments.add(contextFragment);
        fragments.add(commentFragment);

        // Every child gets the same detail under the key "MeetingRoomDetailVo", which the
        // reservation child reads back in its initData.
        for (Fragment item : fragments) {
            Bundle args = new Bundle();
            args.putParcelable("MeetingRoomDetailVo", roomDetail);
            item.setArguments(args);
        }
    }

    private void initTabs() {
        tabLayout = (TabLayout) getView().findViewById(R.id.tab_content);
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab()
                    .setText(getString(tabTitles[i])).setTag(i));
        }
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(
                R.color.meeting_room_detail_context_tab));
        tabLayout.setTabTextColors(getResources().getColor(
                R.color.base_text_color_gray), getResources().getColor(
                R.color.meeting_room_detail_context_tab));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag set in initTabs is the tab's index, so it maps directly to a fragment
                // position.
                int position = (int) tab.getTag();
                MeetingRoomDetailItemFragment.this.onTabSelected(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void onTabSelected(int index) {
        // Before setRoomDetail there are no children, so only the index is kept.
        if (fragments.isEmpty()) {
            currentIndex = index;
            return;
        }
        hideCurrentFragment();
        showFragment(index);

    }

    private void showFragment(int index) {
        // Wraps the index into the list size; e.g. with 3 children an index of 4 becomes 1.
        index = fragments == null || fragments.isEmpty() ? 0 : index
                % fragments.size();
        FragmentTransaction transaction = getFragmentManager()
                .beginTransaction();
        Fragment fragmnet = fragments.get(index);
        // A child is added to the container the first time it is chosen and only shown afterwards,
        // so it keeps its state across switches.
        if (fragmnet.isAdded()) {
            transaction.show(fragmnet);
        } else {
            transaction.add(R.id.fl_content, fragmnet);
        }
        // commitAllowingStateLoss lets the switch run even after the host has saved its state, at
        // the cost that the change can be dropped on restore.
        transaction.commitAllowingStateLoss();
        currentIndex = index;
    }

    private void hideCurrentFragment() {
        FragmentTransaction transaction = getFragmentManager()
                .beginTransaction();
        Fragment currentFragment = fragments.get(currentIndex);
        // Hides the child only if it is attached and visible; when it isn't, an empty transaction
        // is still committed.
        if (currentFragment.isAdded() && !currentFragment.isHidden()) {
            transaction.hide(fragments.get(currentIndex));
        }
        transaction.commitAllowingStateLoss();
    }

    public void setRoomDetail(MeetingRoomDetailVo roomDetail) {
        this.roomDetail = roomDetail;
        if(roomDetail==null){
            return;
        }
        initFragments();
        // Shows the remembered tab once the children exist.
        showFragment(currentIndex);
    }
}
