/*
 * Builds each tab as a TextView in one horizontal LinearLayout inside the scroll view, and draws
 * the selection line in that strip's own dispatchDraw. Every selection path writes the single
 * selectedTab field. Most then call updateTabViews, which recolors every tab from the selected
 * position and moves an attached ViewPager to match. With a ViewPager set up, a page change feeds
 * back into selectTab, and the position checks on both sides stop the two from calling each other
 * in a loop.
 */
package com.lanlarex.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs with an indicator line under the selected one, optionally driving a
 * ViewPager. Besides selecting a tab as a user does (selectTab, a tap), the selected tab can
 * be set without telling the listener (setmSelectedTab), its look alone refreshed
 * (setSelectedTabView), and a position announced as selected (selectTabAt).
 */
public class TabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    private final List<Tab> tabs = new ArrayList<>();
    private final LinearLayout strip;
    private final Paint indicatorPaint = new Paint();
    private Tab selectedTab;
    private OnTabSelectedListener listener;
    private ViewPager viewPager;
    private int tabMode = MODE_FIXED;
    private int normalTextColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Filling the viewport stretches the strip to the full width, which the weighted tabs of
        // MODE_FIXED need in order to share it.
        setFillViewport(true);
        indicatorPaint.setColor(Color.BLACK);
        strip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                // Children are drawn first so the line lies over the tab views. The line is 2 dp
                // high: at density 3 that is 6 px, spanning the selected view from its left edge
                // to its right edge along the bottom of the strip.
                super.dispatchDraw(canvas);
                if (selectedTab != null && selectedTab.view != null) {
                    View view = selectedTab.view;
                    int height = Math.round(2 * getResources().getDisplayMetrics().density);
                    canvas.drawRect(view.getLeft(), getHeight() - height, view.getRight(), getHeight(), indicatorPaint);
                }
            }
        };
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        Tab tab = new Tab();
        tab.parent = this;
        return tab;
    }

    public void addTab(Tab tab) {
        // The first tab added to an empty layout becomes selected.
        addTab(tab, tabs.isEmpty());
    }

    public void addTab(Tab tab, boolean setSelected) {
        // The position is the count before adding, so tabs are numbered 0, 1, 2 in the order they
        // are added; the indicator, the colors and the pager all go by it.
        tab.position = tabs.size();
        tabs.add(tab);
        tab.view = new TextView(getContext());
        tab.view.setGravity(Gravity.CENTER);
        tab.view.setText(tab.text);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        tab.view.setPadding(padding, padding, padding, padding);
        final Tab clicked = tab;
        tab.view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(clicked);
            }
        });
        strip.addView(tab.view, tabLayoutParams());
        // A tab that is not selected still goes through updateTabViews, so its new view gets the
        // normal text color.
        if (setSelected) {
            selectTab(tab);
        } else {
            updateTabViews();
        }
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getSelectedTabPosition() {
        return selectedTab == null ? -1 : selectedTab.position;
    }

    /**
     * The listener is not called and an attached pager is not moved.
     */
    public void removeAllTabs() {
        tabs.clear();
        strip.removeAllViews();
        selectedTab = null;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /** Selects tab as a tap does: the listener hears reselected, or unselected then selected. */
    public void selectTab(Tab tab) {
        // Selecting the tab that is already selected only reports reselected and redraws nothing.
        // The views and the pager are updated before the listener hears, so its callbacks see the
        // new state. Passing null clears the selection: the position becomes -1, every tab gets
        // the normal color, and the old tab is reported unselected.
        Tab previous = selectedTab;
        if (previous == tab) {
            if (listener != null && tab != null) {
                listener.onTabReselected(tab);
            }
            return;
        }
        selectedTab = tab;
        updateTabViews();
        if (listener != null) {
            if (previous != null) {
                listener.onTabUnselected(previous);
            }
            if (tab != null) {
                listener.onTabSelected(tab);
            }
        }
    }

    /** Marks the tab at position selected on screen and tells the listener it was selected. */
    public void selectTabAt(int position) {
        // An out-of-range position is ignored. Unlike selectTab, the previous tab is not reported
        // unselected, and onTabSelected fires even if the tab was already selected.
        Tab tab = getTabAt(position);
        if (tab == null) {
            return;
        }
        selectedTab = tab;
        updateTabViews();
        if (listener != null) {
            listener.onTabSelected(tab);
        }
    }

    /** Takes tab as the selected one without telling the listener or redrawing. */
    public void setmSelectedTab(Tab tab) {
        // getSelectedTabPosition reports the new tab at once, but the screen only matches after
        // setSelectedTabView or another refresh.
        selectedTab = tab;
    }

    /** Shows the tab at position as the selected one, without telling the listener. */
    public void setSelectedTabView(int position) {
        // Position -1 leaves every tab unselected. Text colors follow position, while the
        // indicator is drawn under selectedTab, so after this call the two can point at different
        // tabs.
        for (Tab tab : tabs) {
            tab.view.setSelected(tab.position == position);
            tab.view.setTextColor(tab.position == position ? selectedTextColor : normalTextColor);
        }
        strip.invalidate();
    }

    private void updateTabViews() {
        setSelectedTabView(getSelectedTabPosition());
        // The current-item check skips setting a page the pager already shows, which also keeps
        // onPageSelected from coming back into this path.
        if (viewPager != null && selectedTab != null && viewPager.getCurrentItem() != selectedTab.position) {
            viewPager.setCurrentItem(selectedTab.position);
        }
    }

    public void setTabMode(int mode) {
        tabMode = mode;
        for (Tab tab : tabs) {
            tab.view.setLayoutParams(tabLayoutParams());
        }
    }

    /** The tabs fill the width in MODE_FIXED; only that fill is supported, so gravity is not kept. */
    public void setTabGravity(int gravity) {
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        // In fixed mode each tab has zero width and weight 1, so n tabs each get 1/n of the strip.
        // In scrollable mode each tab is as wide as its content.
        return tabMode == MODE_FIXED
                ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        strip.invalidate();
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        normalTextColor = normalColor;
        selectedTextColor = selectedColor;
        setSelectedTabView(getSelectedTabPosition());
    }

    /** Makes one tab per page of the pager's adapter, titled by it, and keeps tab and page in step. */
    public void setupWithViewPager(ViewPager pager) {
        // The pager is stored before the tabs are built, so when addTab selects the tab for the
        // current page, the pager is already on that page and does not move.
        viewPager = pager;
        if (pager == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            // Tabs are rebuilt only when the pager has an adapter. Without one the old tabs stay,
            // but the page listener is still added.
            removeAllTabs();
            for (int i = 0; i < adapter.getCount(); i++) {
                // Only the tab for the pager's current item is selected: if that item is 2, tabs 0
                // and 1 are added unselected.
                addTab(newTab().setText(adapter.getPageTitle(i)), i == pager.getCurrentItem());
            }
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each call adds another page listener, and the viewPager == pager check makes
                // listeners left on a replaced pager do nothing. A page that is already the
                // selected tab, or that has no tab, is skipped.
                if (viewPager == pager && position != getSelectedTabPosition() && getTabAt(position) != null) {
                    selectTab(getTabAt(position));
                }
            }
        });
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        private TextView view;
        private CharSequence text;
        private Object tag;
        private int position = -1;
        private TabLayout parent;

        public Tab setText(int resId) {
            // This needs parent, which only newTab sets; calling it on a Tab created any other way
            // throws.
            return setText(parent.getResources().getText(resId));
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            // Before addTab the view is null; the text is kept and applied when addTab creates the
            // view.
            if (view != null) {
                view.setText(text);
            }
            return this;
        }

        public Tab setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Object getTag() {
            return tag;
        }

        public int getPosition() {
            return position;
        }
    }
}
