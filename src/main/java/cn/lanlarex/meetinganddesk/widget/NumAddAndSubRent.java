/*
 * A compound stepper view: a text shows an integer between a minimum and a maximum, with add and
 * subtract image buttons. Clicks go through onClick, which first asks an optional
 * OnPreClickListener for permission. increase or decrease then move the value by one within the
 * bounds, notify the OnValueChangeListener, update the text and call refreshButtons. Minimum,
 * maximum and current value all start at 1, so neither button is selected until the bounds change.
 */
package cn.lanlarex.meetinganddesk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.meetinganddesk.AppResourceIds;

public class NumAddAndSubRent extends LinearLayout implements View.OnClickListener{

    private int maxValue = 1;
    private int minValue = 1;
    private int currentValue = 1;
    TextView numView;
    ImageView btnAdd, btnSub;
    private OnValueChangeListener valueChangeListener;
    private OnPreClickListener preClickListener;
    public interface OnPreClickListener{
        boolean allowChange();
    }
    /**
     * Unlike the two-argument constructor, this one does not inflate the layout. init runs only on
     * the two-argument path, which the one-argument constructor also takes.
     */
    public NumAddAndSubRent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NumAddAndSubRent(Context context) {
        this(context,null);
    }

    public NumAddAndSubRent(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        init(context);
    }

    private void init(Context cxt) {
        inflate(cxt, AppResourceIds.LayoutIds.view_num_and_sub_rent,this);
        btnAdd = (ImageView) findViewById(AppResourceIds.ViewIds.btn_add);
        btnSub = (ImageView) findViewById(AppResourceIds.ViewIds.btn_sub);
        numView = (TextView) findViewById(AppResourceIds.ViewIds.tv_num);
        btnAdd.setOnClickListener(this);
        btnSub.setOnClickListener(this);

        numView.setText(getCurrentValue() + "");
        refreshButtons();
    }

    public void setOnPreClickListener(OnPreClickListener  listener){
        this.preClickListener =listener;
    }
    /**
     * 设置监听
     * @param listener
     */
    public void setOnButtonClickListener(OnValueChangeListener listener){
        this.valueChangeListener=listener;
    }

    public int getMaxValue() {
        return maxValue;
    }

    /**
     * 设置最大值
     * @param maxValue
     */
    public void setMaxValue(int maxValue) {
        // The current value is not clamped to the new maximum; only the button selection states
        // are recomputed.
        this.maxValue = maxValue ;
        refreshButtons();
    }

    /**
     * Selected means the button can still change the value. With current 3, min 1 and max 3, add
     * is unselected and subtract is selected.
     */
    private void refreshButtons() {
        btnAdd.setSelected(currentValue < maxValue );
        btnSub.setSelected(currentValue > minValue );
    }

    /**
     * 获取最小值
     * @return
     */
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

    /**
     * Sets the value with no range check, no listener call and no button refresh, so selection
     * states can lag until the next click or bound change.
     */
    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
        numView.setText(currentValue+"");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == AppResourceIds.ViewIds.btn_sub){//减
            // When a pre-click listener exists and returns false, the click is dropped entirely:
            // no value change, no text update, no button refresh.
            if(preClickListener!= null){
                if(preClickListener.allowChange()){
                    decrease(v);
                }
            }else{
                decrease(v);
            }
        }else if(id == AppResourceIds.ViewIds.btn_add){//加
            if(preClickListener!= null){
                if(preClickListener.allowChange()){
                    increase(v);
                }
            }else{
                increase(v);
            }

        }
    }

    private void increase(View v) {
        // At or above the maximum the value stays the same and onMaxReached fires instead; for
        // example, max 5 and current 5 reports 5.
        if(currentValue < maxValue ){
            currentValue = currentValue + 1;
            if(valueChangeListener!= null){
                valueChangeListener.onIncrease(v,currentValue);
            }
        } else{
            if(valueChangeListener!= null){
                valueChangeListener.onMaxReached(v,currentValue);
            }
        }
        numView.setText(currentValue+"");
        refreshButtons();
    }

    private void decrease(View v) {
        // At or below the minimum nothing is reported; unlike increase there is no limit callback,
        // though the text and buttons are still refreshed.
        if(currentValue > minValue ){
            currentValue  =currentValue -1;
            if(valueChangeListener!= null){
                valueChangeListener.onDecrease(v,currentValue);
            }
        }
        numView.setText(currentValue+"");
        refreshButtons();
    }

    public interface  OnValueChangeListener{
         void onIncrease(View v,int currentValue);
         void onDecrease(View v, int currentvalue);
         void onMaxReached(View v,int currentValue);
    }

    /**
     * Selection states are reapplied after the background changes, and likewise in the subtract
     * variant below.
     */
    public void setBtnAddBackgroud(int resId){
        btnAdd.setBackgroundResource(resId);
        refreshButtons();
    }

    public void setBtnSubBackgroud(int resId){
        btnSub.setBackgroundResource(resId);
        refreshButtons();
    }

}
