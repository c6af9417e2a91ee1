/*
 * Lays out text one character per TextView in a horizontal row, so each character can be rotated
 * on its own. setText rebuilds the children using the stored color, size and angle, so
 * setTextColor and setTextSize take effect only at the next setText. setRotation normalizes the
 * angle, turns the whole row by 180 degrees when needed, and applies the resulting angle to each
 * character.
 */
package com.brarevio.newBean.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RotateTextView extends LinearLayout {


    private String text;
    /**
     * -99 marks that no angle has been set. Until then, new characters are not rotated.
     */
    private float rotationAngle=-99;
    private int textColor;
    private int textSize;
    private Context context;

    public RotateTextView(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        this.context=context;
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        this.context=context;
    }
    public void setText(String text){
        this.text=text;

        reset();
    }

    private void reset() {
        removeAllViews();
        if(text==null){
            return;
        }
        char[] chars=text.toCharArray();
        int position=0;
        while (position<chars.length) {
            TextView textView=new TextView(context);
            textView.setTextColor(textColor);
            // The pre-increment moves position forward by one each pass, so each TextView holds
            // exactly one char of the text.
            textView.setText(text.substring(position,++position));
            // A size of 0 or less keeps TextView's default size. Positive values are passed to
            // setTextSize, which treats them as sp.
            if(textSize>0){
                textView.setTextSize(textSize);
            }
            if(rotationAngle!=-99){
                textView.setRotation(rotationAngle);
            }
            addView(textView);
        }
    }


    public void setTextColor(int textColor) {
        this.textColor=textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize=textSize;
    }
    //控制每个字按顺序正确旋转的那个角度;
    @Override
    public void setRotation(float rotation) {
        // With no characters shown, the call is ignored and no angle is stored.
        if(getChildCount()==0) return;
        float left = rotation % 360;
        // Normalizes any angle into 0 to 359. For example, -90 becomes 270, which keeps the row
        // upright and turns each character 270 degrees. An angle of 90 falls in (0, 180], so the
        // row turns 180 degrees and each character turns 270 degrees.
        left = (left + 360) % 360;
        setVisibility(View.GONE);
        if(left>0&&left<=180){
            super.setRotation(180);
            left+=180;
        }else{
            super.setRotation(0);
        }
        setVisibility(View.VISIBLE);
        rotationAngle = left;
        for(int i=0;i<getChildCount();i++){
            getChildAt(i).setRotation(left);
        }
    }
}
