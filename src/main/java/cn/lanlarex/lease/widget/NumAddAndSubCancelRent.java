/*
 * Counter widget with add and subtract buttons around a number kept between minValue and maxValue.
 * Taps first pass an optional OnPreClickListener that can veto them. Then increase or decrease
 * changes the value, notifies the OnNumChangeListener with the stored position, redraws the number
 * and refreshes the buttons' selected state. Layout inflation and button wiring happen in the
 * two-argument constructor, the one used for XML inflation.
 */
package cn.lanlarex.lease.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.lease.R;

public class NumAddAndSubCancelRent extends LinearLayout implements View.OnClickListener {


    private int maxValue = 1;
    private int minValue = 0;
    /**
     * The defaults give a range of 0 to 1, starting at 0.
     */
    private int currentValue = 0;
    ImageView btnAdd;
    ImageView btnSub;
    TextView tvNum;
    private OnNumChangeListener changeListener;
    private OnPreClickListener preClickListener;
    /**
     * Row index passed back with the increase and decrease callbacks, so one listener can serve
     * many counters.
     */
    private int position;

    public NumAddAndSubCancelRent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NumAddAndSubCancelRent(Context context) {
        this(context, null);
    }

    public NumAddAndSubCancelRent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView(context);

    }


    private void initView(Context context) {
        inflate(context, R.layout.view_num_and_sub_cancel_rent, this);
        btnAdd = findViewById(R.id.btn_add);
        btnSub = findViewById(R.id.btn_sub);
        tvNum = findViewById(R.id.tv_num);
        btnAdd.setOnClickListener(this);
        btnSub.setOnClickListener(this);
        tvNum.setText(getCurrentValue() + "");
        refreshButtons();
    }


    public void setOnPreClickListener(OnPreClickListener preClickListener) {
        this.preClickListener = preClickListener;
    }


    public void setChangeListener(OnNumChangeListener changeListener, int position) {
        this.changeListener = changeListener;
        this.position = position;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        refreshButtons();
    }

    /**
     * 刷新按钮选择状态
     */
    private void refreshButtons() {
        // Selected means the button can still move the value; for example, value 1 with max 1
        // unselects add.
        btnAdd.setSelected(currentValue < maxValue);
        btnSub.setSelected(currentValue > minValue);
    }


    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        refreshButtons();
    }


    public int getCurrentValue() {

        return currentValue;

    }

    public void setCurrentValue(int currentValue) {
        // Stores and shows the value as given, with no range check, so callers must keep it
        // between min and max.
        this.currentValue = currentValue;
        tvNum.setText(currentValue + "");
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap changes nothing when a pre-click listener is set and its canChange returns false.
        if (id == R.id.btn_sub) {
            if (preClickListener == null || preClickListener.canChange())
                decrease(v);


        } else if (id == R.id.btn_add) {
            if (preClickListener == null || preClickListener.canChange())
                increase(v);
        }
    }

    private void increase(View v) {
        // Below the maximum, the value rises by one and onIncreased gets the new value. At the
        // maximum, the value stays and onMaxReached gets it; for example, max 2 and value 2
        // reports 2.
        if (currentValue < maxValue) {
            currentValue++;

            if (changeListener != null) {
                changeListener.onIncreased(v, currentValue, position);
            }

        } else {
            if (changeListener != null) {
                changeListener.onMaxReached(v, currentValue);
            }
        }
        tvNum.setText(currentValue + "");
        refreshButtons();
    }

    private void decrease(View v) {
        // At the minimum nothing changes and no callback fires, unlike increase, which reports
        // reaching the maximum.
        if (currentValue > minValue) {
            currentValue--;

            if (changeListener != null) {
                changeListener.onDecreased(v, currentValue, position);
            }

        }
        tvNum.setText(currentValue + "");
        refreshButtons();
    }

    /**
     * Refreshing after the background change keeps the selected state in step.
     */
    public void setBtnAddBackgroud(int rid) {
        btnAdd.setBackgroundResource(rid);
        refreshButtons();
    }

    public void setBtnSubBackgroud(int rid) {
        btnSub.setBackgroundResource(rid);
        refreshButtons();
    }

    public interface OnNumChangeListener {
        void onDecreased(View view, int rentNum, int position);

        void onIncreased(View view, int rentNum, int position);

        void onMaxReached(View view, int rentNum);
    }

    public interface OnPreClickListener {

        boolean canChange();
    }
}
