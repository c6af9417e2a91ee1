/*
 * Shows a centered dialog 80% of the screen width with an optional title, a content text and up to
 * two buttons. initViews, run from the constructor, binds the views, hides the title and makes the
 * cancel area cancel the dialog. Callers then set texts, backgrounds and click listeners through
 * the setters. The fields are protected so subclasses can reach the same views. The dialog code
 * does not dismiss on button clicks, so any listener passed to setNegativeListener or
 * setPositiveListener decides whether the dialog closes.
 */
package cn.lanlarex.businessbase.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.R;
import cn.lanlarex.businessbase.util.DisplayUtils;

public class PromptDialog extends Dialog {
    protected static int theme= R.style.Dialog;

    protected TextView titleView;
    protected TextView contentView;
    protected TextView negativeView;
    protected TextView positiveView;
    protected LinearLayout buttonLayout;
    protected FrameLayout cancelLayout;
    protected RelativeLayout rootLayout;
    protected RelativeLayout contentLayout;

    protected Window window;
    protected Context context;


    public PromptDialog(Context context){
        super(context,theme);
        this.context=context;
        initViews();
    }

    @Override
    public void setTitle(CharSequence title){
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    @Override
    public void setTitle(int titleId){
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(titleId);
    }

    public void setContent(int contentId){
        contentView.setText(contentId);
    }

    public void initViews(){
        setContentView(R.layout.uw_prompt_bg);
        // Every setter uses these fields, so they must be bound here before the constructor
        // returns.
        titleView=(TextView)findViewById(R.id.uw_prompt_title);
        contentView=(TextView)findViewById(R.id.uw_prompt_content);
        negativeView=(TextView)findViewById(R.id.uw_prompt_negative);
        positiveView=(TextView)findViewById(R.id.uw_prompt_positive);
        buttonLayout=(LinearLayout)findViewById(R.id.uw_prompt_button_layout);
        rootLayout=(RelativeLayout)findViewById(R.id.uw_root_layout);
        cancelLayout=(FrameLayout)findViewById(R.id.uw_prompt_cancel);
        contentLayout=(RelativeLayout)findViewById(R.id.uw_prompt_content_layout);

        initWindow();

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        titleView.setVisibility(View.GONE);

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() rather than dismiss(), so a cancel listener registered on the dialog
                // also fires.
                PromptDialog.this.cancel();
            }
        });
    }

    public void initWindow() {//对话框实际上是一个窗口，所以要修改窗口属性
        window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Width in pixels taken from the screen width: a 1080 px screen gives 864.
        params.width= (int) ((double) DisplayUtils.getScreenWidth()*0.8);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity= Gravity.CENTER;
        window.setAttributes(params);
    }

    public void setPositiveBackground(int backgroundIds){
        positiveView.setBackgroundResource(backgroundIds);
    }

    /**
     * Setting a button's text also makes that button visible; the positive setter does the same.
     */
    public void setNegativeText(int stringId){
        negativeView.setText(stringId);
        negativeView.setVisibility(View.VISIBLE);
    }

    public void setPositiveText(int stringId){
        positiveView.setText(stringId);
        positiveView.setVisibility(View.VISIBLE);
    }

    public void setContentLayoutBackground(int bg){
        contentLayout.setBackgroundResource(bg);
    }

    /**
     * Only replaces the click listener; the dialog stays open unless the listener closes it.
     */
    public void setNegativeListener(View.OnClickListener negativeListener){
        negativeView.setOnClickListener(negativeListener);
    }

    public void setPositiveListener(View.OnClickListener positiveListener){
        positiveView.setOnClickListener(positiveListener);
    }
}
