/*
 * Centered dialog with a close icon that dismisses it, a content frame, and a fixed width of 310
 * dp. Touching outside the dialog also dismisses it. The overridden setContentView(View) adds
 * views inside the frame instead of replacing the dialog layout, so callers fill the frame through
 * that method.
 */
package com.brarevio.orderbase;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.lanlarex.www.utils.DensityUtils;

public class CloseDialog extends Dialog implements View.OnClickListener {
    private FrameLayout contentContainer;

    public CloseDialog(Context context) {
        super(context, R.style.close_dialog);
        // This must run before bindViews, because the container and the close icon are looked up
        // in this layout. setContentView(int) is not overridden, so this call replaces the whole
        // content.
        setContentView(R.layout.dialog_close);//设置对话框布局
        setCanceledOnTouchOutside(true);//设置外部点击消失
        bindViews();
        initWindow();
    }

    private void initWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Converts 310 dp to pixels for the screen density, so the width keeps the same physical
        // size on every device; the height follows the content.
        layoutParams.width = DensityUtils.dpToPx(getContext(), 310.0F);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void bindViews() {
        contentContainer = (FrameLayout) findViewById(R.id.fl_dialog_close_content);
        findViewById(R.id.iv_close_dialog).setOnClickListener(this);
    }

    @Override
    public void setContentView(View view) {
        // Works only after the constructor has bound contentContainer.
        contentContainer.addView(view);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
