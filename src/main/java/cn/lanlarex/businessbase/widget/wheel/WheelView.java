/*
 * Scrollable wheel of strings that snaps to whole rows and highlights the row between two divider
 * lines. setItems pads the list with offset blank rows at each end and creates one TextView per
 * row. The first row's measured height fixes the row height and makes the view offset*2+1 rows
 * tall. When a touch ends, a runnable polls the scroll position every scrollDelay ms until it
 * stops, then rounds to the nearest row, scrolls there and reports the padded index and its
 * string. Each measure pass rebuilds the divider background with the current width.
 */
package cn.lanlarex.businessbase.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.lanlarex.businessbase.R;

/**
 * WheelView, support for selectable / unselectable styles
 */
public class WheelView extends ScrollView {

	public static final String TAG = WheelView.class.getSimpleName();

	public static interface OnWheelViewListener {
		void onSelected(int selectedIndex, String item);
	}

	private Context context;
	private LinearLayout itemContainer;

    /**
     * Also the shift between padded and caller positions; a change takes effect at the next
     * setItems.
     */
    int offset = 1; // number of items shown before and after the selected one
	int itemCount; // number of visible items
    /**
     * Index into the padded items list, so 1 is the first real item when offset is 1.
     */
    int selectedIndex = 1;

	int scrollDelay = 50; // Polling time, default 50ms
	/**
	 * Scroll position seen at the previous poll; an unchanged value means scrolling has stopped.
	 */
	int lastScrollY; // for comparing
	/**
	 * Set from the first row created, and only while still 0; all snapping arithmetic divides by
	 * it.
	 */
	int itemHeight = 0; // the height of contentView(a single View)
	int viewWidth; // wheelView's width
	int[] lineYs; // y-coordinate of dividing line

	Runnable scrollChecker; // monitor
	private List<String> items; // content of data
	private OnWheelViewListener listener;

	// paint
	Paint linePaint;

	/**
	 * A color resource id, resolved through getResources, for the selected row and the divider
	 * lines.
	 */
	private int textColor = R.color.base_text_color_black;
	private int scrollDirection = -1;

	private List<String> getItems() {
		return items;
	}

	public void setItems(List<String> list) {
		if (null == items) {
			items = new ArrayList<String>();
		}
		items.clear();

		// A null list leaves only the blank padding rows.
		if (null != list) {
			items.addAll(list);
		}

		// 前面和后面补全
        for (int i = 0; i < offset; i++) {
            // e.g. offset 1 turns ["a","b"] into ["", "a", "b", ""], so the first real item can
            // sit in the middle row.
            items.add(0, "");
            items.add("");
        }

		// init heights
		rebuildItems();

		// set enable if list is not empty
		this.setEnabled(list != null && !list.isEmpty());
	}

    public int getOffset() {
        return offset;
    }

    /**
     * Applies only to lists set afterwards, because the padding and row count are computed in
     * setItems.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

	public WheelView(Context context) {
		super(context);
		initView(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		setVerticalScrollBarEnabled(false); // close scroll bars
		setEnabled(false);// won't initialize if there is no data

		// add the item's container
		itemContainer = new LinearLayout(context);
		itemContainer.setOrientation(LinearLayout.VERTICAL);
		this.addView(itemContainer, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// to monitor the scrolling
		scrollChecker = new Runnable() {
			@Override
			public void run() {
				int scrollY = getScrollY();
				// No movement since the previous poll means the scroll has settled and can be
				// snapped.
				if (lastScrollY - scrollY == 0) {
					// e.g. itemHeight 40 and lastScrollY 100 give index 2 and remainder 20; 20 is
					// not above half (20), so it snaps back to 80 and selects padded index 3.
					final int remainder = lastScrollY % itemHeight;
					final int index = lastScrollY / itemHeight;

					if (remainder == 0) {
                        selectedIndex = index + offset;
                        notifySelected();
					} else {
						if (remainder > itemHeight / 2) {
							// Past the halfway mark, snaps forward to the next row boundary and
							// selects the next row.
							WheelView.this.post(new Runnable() {
								@Override
								public void run() {
									smoothScrollTo(0, lastScrollY - remainder + itemHeight);
                                    selectedIndex = index + offset + 1;
                                    notifySelected();
								}
							});
						} else {
							WheelView.this.post(new Runnable() {
								@Override
								public void run() {
									smoothScrollTo(0, lastScrollY - remainder);
                                    selectedIndex = index + offset;
                                    notifySelected();
								}
							});
						}
					}
				} else {
					// Still moving: record the position and poll again.
					lastScrollY = getScrollY();
					postDelayed(scrollChecker, scrollDelay);
				}
			}
		};
	}

    /**
     * Starts polling the scroll position until scrolling stops
     */
    public void scheduleScrollCheck() {
        // Called on touch release; a fling can keep scrolling afterwards, and the polling waits it
        // out.
        lastScrollY = getScrollY();
        postDelayed(scrollChecker, scrollDelay);
    }

	/**
     * Rebuilds the item views from the current items
     */
    private void rebuildItems() {
        // e.g. offset 1 gives three visible rows.
        itemCount = offset * 2 + 1; // selected item plus offset items above and below
        itemContainer.removeAllViews();
        for (String item : items) {
            itemContainer.addView(createItemView(item));
        }
        // Colors the rows as if scrolled to the top, which highlights padded index offset.
        updateTextColors(0);

        postInvalidate();
    }

    private TextView createItemView(String text) {
        TextView itemView = new TextView(context);
        itemView.setLayoutParams(
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT)
        );
        itemView.setSingleLine(true);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        itemView.setText(text);
        itemView.setGravity(Gravity.CENTER);
        int padding = dpToPx(5);
        // Padding is 10dp above and below and 5dp at the sides.
        itemView.setPadding(padding, 2 * padding, padding, 2 * padding);
        // Only the first row created sets the height, so all rows are assumed to match it.
        if (0 == itemHeight) {
            itemHeight = measureItemHeight(itemView);
            Log.d(TAG, "itemHeight: " + itemHeight);
            itemContainer.setLayoutParams(
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            itemHeight * itemCount
                    )
            );
            // Requires the wheel's parent to be a LinearLayout with layout params already set,
            // because of this cast.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.getLayoutParams();
            this.setLayoutParams(new LinearLayout.LayoutParams(lp.width, itemHeight * itemCount));
        }

        return itemView;
    }

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// change the text's color
		updateTextColors(t);

		scrollDirection = t > oldt ? 1 : 0;
	}

	/**
     * 根据TextView的位置，画出相应的字体颜色
     */
    private void updateTextColors(int scrolledY) {
        // Determine which is selected
        int selectedIndex = scrolledY / itemHeight + offset;
        // Same rounding as the scroll checker: a row scrolled more than halfway counts as the next
        // one, e.g. 65 with itemHeight 40 and offset 1 highlights row 3.
        int remainder = scrolledY % itemHeight;
        int divided = scrolledY / itemHeight;

        if (remainder == 0) {
            selectedIndex = divided + offset;
        } else {
            if (remainder > itemHeight / 2) {
                selectedIndex = divided + offset + 1;
            }
        }

        int childCount = itemContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView itemView = (TextView) itemContainer.getChildAt(i);
            if (null == itemView) {
                return;
            }
            if (selectedIndex == i) {
                itemView.setTextColor(getResources().getColor(textColor));
            } else {
                itemView.setTextColor(Color.parseColor("#bbbbbb"));
            }
        }
    }
	
	/**
     * get the positions of the selector lines
     *
     * @return Coordinates of Dividing line
     */
    private int[] getLineYs() {
        if (null == lineYs) {
            lineYs = new int[2];
            // | offset
            // | item
            // ---------
            // | item
            // ---------
            // | item
            // | offset

            lineYs[0] = itemHeight * offset;
            // e.g. itemHeight 40 and offset 1 put the lines at 40 and 80, bracketing the middle
            // row.
            lineYs[1] = itemHeight * (offset + 1);
        }
        return lineYs;
    }
	
	@Override
     public void setBackgroundDrawable(Drawable background) {

         // Uses the screen width until a measure pass supplies the view's own width.
         if (viewWidth == 0) {
             viewWidth = getScreenWidth();
             Log.d(TAG, "viewWidth: " + viewWidth);
         }

         if (linePaint == null) {
             linePaint = new Paint();
             linePaint.setColor(getResources().getColor(textColor));
             linePaint.setStrokeWidth(dpToPx(1));
         }

         // The passed background is discarded and replaced by this divider drawable; e.g. width
         // 600 draws lines from x 100 to 500.
         background = new Drawable() {
             @Override
             public void draw(Canvas canvas) {
                 // Draw the selector lines from 1/6 to 5/6 of the width
                 canvas.drawLine(viewWidth * 1 / 6, getLineYs()[0],
                         viewWidth * 5 / 6, getLineYs()[0], linePaint);
                 canvas.drawLine(viewWidth * 1 / 6, getLineYs()[1],
                         viewWidth * 5 / 6, getLineYs()[1], linePaint);
             }

             @Override
             public void setAlpha(int i) {
             }

             @Override
             public void setColorFilter(ColorFilter colorFilter) {
             }

             @Override
             public int getOpacity() {
                 return PixelFormat.UNKNOWN;
             }
         };

         super.setBackgroundDrawable(background);

     }
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Rebuilding the background after each measure makes the dividers use the measured width
		// instead of the screen width.
		viewWidth = getMeasuredWidth();
		setBackgroundDrawable(null);
	}
	
	private void notifySelected() {
		if (listener != null) {
			// The index passed is the padded one; DoubleWheelDialog and SingleWheelDialog subtract
			// 1 from it.
			listener.onSelected(selectedIndex, items.get(selectedIndex));
		}
	}
	
	/**
     * Set the index of selected 
     */
    public void setSeletion(final int index) {
        // Takes a caller position; scrolling to index*itemHeight puts that item in the middle row
        // because the padding rows fill the top. The listener is not notified, so callers record
        // the index themselves.
        this.selectedIndex = offset + index;
        final int position = index;
        this.post(new Runnable() {
            @Override
            public void run() {
                WheelView.this.smoothScrollTo(0, position * itemHeight);
            }
        });
    }

    /**
     * Get the item of selected
     *
     * @return Selected item
     */
    public String getSeletedItem() {
        return items.get(selectedIndex);
    }

    /**
     * 获取选中的数组位置
     */
    public int getSeletedIndex() {
        // Converts back to the caller's position.
        return selectedIndex - offset;
    }
	
	@Override
	public void fling(int velocityY) {
        // Dividing the velocity by 3 shortens flings.
        super.fling(velocityY / 3); // slow down flinging
    }
	
	@Override
     public boolean onTouchEvent(MotionEvent ev) {
         switch (ev.getAction()) {
             case MotionEvent.ACTION_UP:
                 // A wheel disabled for lack of data never schedules the snap check.
                 if (isEnabled()) {
                     scheduleScrollCheck();
                 }
         }
         return super.onTouchEvent(ev);
     }
	
	public void setOnWheelViewListener(OnWheelViewListener listener) {
		this.listener = listener;
	}

	private int dpToPx(float dp) {
		float density = getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel, e.g. 5dp at density 1.5 is 8px.
		return (int) (dp * density + .5f);
	}

	//get itemheight
	private int measureItemHeight(View view) {
		// An unspecified width and a large at-most height let the TextView report its natural
		// single-line height.
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		view.measure(widthMeasureSpec, heightMeasureSpec);
		return view.getMeasuredHeight();
	}

	private int getScreenWidth() {
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		return screenWidth;
	}


}
