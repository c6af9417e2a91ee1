/*
 * Hosts the order lists for four categories (meeting, rent, shop and place), each a TabFragment
 * whose tabs filter one list by an order status code. onCreate drops any category fragments the
 * system restored, then onReady binds the views and builds fresh category fragments. selectTab
 * then shows the category named by the order_cate intent extra. The category picker is an overlay
 * toggled by tapping the title, and checking one of its radio buttons runs selectTab again.
 * selectTab checks the button, copies its label into the title and swaps the visible fragment
 * through showFragment. The back key closes the overlay, then the pay dialog, before falling back
 * to default handling.
 */
package com.brarevio.newBean;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.desk.order.DeskOrderListFragment;
import cn.lanlarex.lease.activity.LongRentBaseActivity;
import cn.lanlarex.meeting.MeetStatusOrderListFragment;
import cn.lanlarex.tabfragment.TabFragment;
import cn.lanlarex.tabfragment.TabItem;

import com.brarevio.place.PlaceOrderListFragment;
import com.brarevio.shop.ShopFinishOrderListFragment;
import com.brarevio.shop.ShopOrderListFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class OrderListActivity extends LongRentBaseActivity implements View.OnClickListener {


    TextView headTitle;
    RelativeLayout headLayout;
    LinearLayout contentLayout;
    RadioButton meetingRadio;
    RadioButton rentRadio;
    RadioButton shopRadio;
    RadioButton placeRadio;

    RadioGroup cateGroup;
    FrameLayout cateLayout;
    private LinearLayout dialogLayout;
    /**
     * Radio ids in category order. An id's index here is also its fragment's index in fragments6,
     * the suffix of that fragment's tag, and the order_cate value that selects it, so meeting is 0
     * and place is 3.
     */
    private static final Integer[] cateRadioIds = {
            R.id.order_list_cate_meeting_rb, R.id.order_list_cate_rent_rb,
            R.id.order_list_cate_shop_rb, R.id.order_list_cate_place_rb
    };


    /**
     * Filled in onReady in the same order as cateRadioIds. Its four fragments are then only hidden
     * or shown, never rebuilt while the activity lives.
     */
    private ArrayList<Fragment> fragments6;
    /**
     * The category fragment now on screen; null until the first showFragment call.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        if (savedInstanceState != null) {
            // onReady builds every category again, so the copies restored by the system are dropped.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The tags follow the order_cate_<index> pattern that showFragment uses when it adds a
            // category, so this finds each one that was attached before the state was saved.
            for (int i = 0; i < cateRadioIds.length; i++) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag("order_cate_" + i);
                if (restored != null) transaction.remove(restored);
            }
            // Committed before onReady and selectTab, so the removal is queued ahead of the add
            // that showFragment makes under the same tag.
            transaction.commit();
        }
        onReady();
        // Runs after onReady because selectTab needs the views and fragments that onReady creates.
        selectTab(getOrderCate());
    }

    private int getOrderCate() {
        // Defaults to 0, the meeting category. A value outside 0 to 3 makes selectTab return
        // without showing any list.
        return getIntent().getIntExtra("order_cate", 0);
    }

    @Override
    public void onReady() {
        super.onReady();
        headTitle = (TextView) findViewById(R.id.head_title);
        headLayout = (RelativeLayout) findViewById(R.id.head_layout);
        contentLayout = (LinearLayout) findViewById(R.id.order_list_content);
        meetingRadio = (RadioButton) findViewById(R.id.order_list_cate_meeting_rb);
        rentRadio = (RadioButton) findViewById(R.id.order_list_cate_rent_rb);
        shopRadio = (RadioButton) findViewById(R.id.order_list_cate_shop_rb);
        placeRadio = (RadioButton) findViewById(R.id.order_list_cate_place_rb);
        cateGroup = (RadioGroup) findViewById(R.id.order_list_cate_group);
        cateLayout = (FrameLayout) findViewById(R.id.order_list_cate);
        dialogLayout = (LinearLayout) findViewById(R.id.dialog);

        cateLayout.setOnClickListener(this);
        // The insertion order below must match cateRadioIds, because both are looked up with the
        // same index.
        fragments6 = new ArrayList<>();
        fragments6.add(createMeetingTab());
        fragments6.add(createDeskTab());
        fragments6.add(createShopTab());
        fragments6.add(createPlaceTab());
        cateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked id back to its category index, and an id not in cateRadioIds
                // gives -1, which selectTab ignores. The overlay is then hidden, even when the
                // check came from selectTab itself.
                selectTab(Arrays.asList(cateRadioIds).indexOf(checkedId));
                hideCateLayout();
            }
        });

    }

    private Fragment createMeetingTab() {
        int[] tabTitles = new int[]{R.string.all, R.string.order_list_wait_state, R.string.order_list_payed_state,
                R.string.order_list_success_state, R.string.order_list_cacal_state};
        // Titles and codes are paired by index: all gets -1, and the remaining tabs get 1, 2, 4
        // and 5. The loop runs over tabTitles, so tabContents needs at least as many entries.
        int[] tabContents = new int[]{-1, 1, 2, 4, 5};
        ArrayList<TabItem> tabItems = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++)
            tabItems.add(new TabItem(getString(tabTitles[i]), createMeetingFragment(tabContents[i])));
        TabFragment fragment = new TabFragment();
        fragment.setTabs(tabItems);
        return fragment;
    }

    private MeetStatusOrderListFragment createMeetingFragment(int tabContent) {
        MeetStatusOrderListFragment fragment = new MeetStatusOrderListFragment();
        Bundle bundle = new Bundle();
        // Each list fragment receives its status code as orderStatus, and isRefund is set to
        // false.
        bundle.putInt("orderStatus", tabContent);
        bundle.putBoolean("isRefund", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    private Fragment createDeskTab() {
        int[] tabTitles = new int[]{R.string.all, R.string.order_list_wait_state, R.string.order_list_payed_state,
                R.string.order_list_success_state, R.string.order_list_cacal_state};
        // Uses the same five titles as meetings, but all gets 0 here and the cancelled tab gets 3
        // where meetings use 5.
        int[] tabContents = new int[]{0, 1, 2, 4, 3};
        ArrayList<TabItem> tabItems = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++)
            tabItems.add(new TabItem(getString(tabTitles[i]), createDeskFragment(tabContents[i])));
        TabFragment fragment = new TabFragment();
        fragment.setTabs(tabItems);
        return fragment;
    }

    private Fragment createDeskFragment(int tabContent) {
        DeskOrderListFragment fragment = new DeskOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("orderStatus", tabContent);
        bundle.putBoolean("isRefund", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    private Fragment createShopTab() {
        int[] tabTitles = new int[]{R.string.all, R.string.order_shop_stay, R.string.order_shop_ric, R.string.order_shop_comment};
        // Four shop tabs with codes 0, 1, 3 and 5; createShopFragment picks the finished-order
        // fragment for 5, the last tab.
        int[] tabContents = new int[]{0, 1, 3, 5};
        ArrayList<TabItem> tabItems = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++)
            tabItems.add(new TabItem(getString(tabTitles[i]), createShopFragment(tabContents[i])));
        TabFragment fragment = new TabFragment();
        fragment.setTabs(tabItems);
        return fragment;
    }

    private Fragment createPlaceTab() {
        int[] tabTitles = new int[]{R.string.all, R.string.unpay, R.string.unuse, R.string.finish_yet, R.string.cancel_yet};
        // Uses the same codes as the meeting tabs: -1 for all, then 1, 2, 4 and 5.
        int[] tabContents = new int[]{-1, 1, 2, 4, 5};
        ArrayList<TabItem> tabItems = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++)
            tabItems.add(new TabItem(getString(tabTitles[i]), createPlaceFragment(tabContents[i])));
        TabFragment fragment = new TabFragment();
        fragment.setTabs(tabItems);
        return fragment;
    }

    private PlaceOrderListFragment createPlaceFragment(int tabContent) {
        PlaceOrderListFragment fragment = new PlaceOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("orderStatus", tabContent);
        bundle.putBoolean("isRefund", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Deprecated
    private Fragment createShopFragment(int tabContent) {
        // Only code 5 gets ShopFinishOrderListFragment, and every other code gets
        // ShopOrderListFragment; both receive the same arguments.
        Fragment fragment = tabContent == 5 ? new ShopFinishOrderListFragment() : new ShopOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("orderStatus", tabContent);
        bundle.putBoolean("isRefund", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void selectTab(int index) {
        // Out-of-range indexes are ignored, such as -1 from an unknown radio id or an order_cate
        // extra of 4.
        if (index < 0 || index >= cateRadioIds.length) return;
        RadioButton button = (RadioButton) findViewById(cateRadioIds[index]);
        // Checking the button fires the group's listener, which calls selectTab again with the
        // same index. That inner call shows the fragment and hides the overlay. When control
        // returns here, showFragment stops early because the fragment is already current.
        button.setChecked(true);
        // The title takes the checked radio button's label, so it names the chosen category.
        headTitle.setText(button.getText());
        showFragment(index);
    }

    private void showFragment(int index) {
        Fragment fragment6 = fragments6.get(index);
        // Reselecting the category already shown does nothing. This also absorbs the repeated call
        // that setChecked triggers.
        if (fragment6 == currentFragment && currentFragment != null) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Categories are hidden rather than removed, so each keeps its fragment and views while
        // another is shown.
        if (currentFragment != null && currentFragment.isAdded())
            transaction.hide(currentFragment);
        if (fragment6.isAdded())
            transaction.show(fragment6);
        else
            transaction.add(R.id.order_list_content, fragment6, "order_cate_" + index);
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, instead of throwing.
        transaction.commitAllowingStateLoss();
        // Set as soon as the commit is requested, so the next call compares against this fragment
        // even before the transaction has run.
        currentFragment = fragment6;
    }

    private void showCateLayout() {
        cateLayout.setVisibility(View.VISIBLE);
        // The overlay is made visible first so the 400 ms fade from transparent to opaque can be
        // seen.
        ObjectAnimator alphaAnime = ObjectAnimator.ofFloat(cateLayout, "alpha", 0f, 1f);
        alphaAnime.setDuration(400);
        alphaAnime.start();
    }

    private void hideCateLayout() {
        ObjectAnimator alphaAnime = ObjectAnimator.ofFloat(cateLayout, "alpha", 1f, 0f);
        alphaAnime.setDuration(400);
        alphaAnime.start();
        // Visibility becomes GONE right after the fade starts, without waiting for the animation
        // to end.
        cateLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onTitleClick() {
        // Tapping the title shows or hides the overlay depending on its current visibility.
        if (cateLayout.getVisibility() == View.VISIBLE)
            hideCateLayout();
        else showCateLayout();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the overlay first, then the pay dialog, and returns true in either case so
        // the activity stays open. Any other key, or back with both closed, goes to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK && cateLayout.getVisibility() == View.VISIBLE) {
            hideCateLayout();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && dialogLayout.getVisibility() == View.VISIBLE) {
            hidePayDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Registered only on cateLayout in onReady, so a tap on the overlay itself closes it.
        hideCateLayout();
    }

    @Override
    public void hidePayDialog() {
        // Hides the pay dialog layout; onKeyDown calls this when back is pressed while the dialog
        // is shown.
        dialogLayout.setVisibility(View.GONE);
    }
}
