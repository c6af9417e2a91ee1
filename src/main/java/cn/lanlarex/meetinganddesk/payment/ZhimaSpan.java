/*
 * Draws a word as an inline image. An inflated layout holding a TextView is measured, laid out and
 * rendered into a bitmap, which DynamicDrawableSpan places in the text. ZhimaMovementMethod drives
 * it, calling setChecked on press and release and performClick on release. performClick forwards
 * to the listener that PaymentMethodView sets.
 */
package cn.lanlarex.meetinganddesk.payment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.lanlarex.meetinganddesk.AppResourceIds;

public class ZhimaSpan extends DynamicDrawableSpan {
    /**
     * An UNSPECIFIED spec with size 0 lets the layout measure to the size of its content.
     */
    private static final int unspecifiedSpec= View.MeasureSpec.makeMeasureSpec(0 ,View.MeasureSpec.UNSPECIFIED);
    private Context context;
    private Resources resources;
    private FrameLayout frameView;
    private TextView textView;
    private View.OnClickListener clickListener;
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ZhimaSpan(Context context, String content) {
        init(context,content);
    }
    private void init(Context context,String content){
        this.context=context;
        resources =context.getResources();
        // Inflated without a parent, so it is sized only by the measure and layout in getDrawable.
        frameView = (FrameLayout) LayoutInflater.from(this.context).inflate(AppResourceIds.LayoutIds.text_color_span,null);
        textView = (TextView) frameView.findViewById(AppResourceIds.ViewIds.span_text);
        textView.setText(content);
    }

    @Override
    public Drawable getDrawable() {
        // Measuring and laying out first gives the view a real size before its drawing cache is
        // built. The bounds match the bitmap, so the span takes exactly that space in the line.
        frameView.measure(unspecifiedSpec,unspecifiedSpec);
        frameView.layout(0,0,frameView.getMeasuredWidth(),frameView.getMeasuredHeight());
        frameView.setDrawingCacheEnabled(true);
        frameView.buildDrawingCache(true);
        Drawable d=new BitmapDrawable(resources,frameView.getDrawingCache());
        d.setBounds(0,0,d.getIntrinsicWidth(),d.getIntrinsicHeight());
        return d;
    }

    public void performClick(TextView widget){
        if (clickListener!=null)
            clickListener.onClick(widget);
    }

    /**
     * Sets the TextView's selected state. The change appears in the text only when getDrawable
     * renders the layout again.
     */
    public void setChecked(boolean checked){
        textView.setSelected(checked);
    }
}
