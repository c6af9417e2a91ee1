/*
 * Shows the apply_success_dialog layout as a centered, fixed-size dialog that closes itself when
 * its button is tapped. The constructor sets the content view before setupWindow, so the window is
 * sized after it already holds the layout.
 */
package com.brarevio.newBean.ui.space;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brarevio.newBean.R;
import cn.lanlarex.www.utils.DensityUtils;

public class ApplySuccessDialog extends Dialog {
    private static int themeRes=R.style.Dialog;
    private Window window;

    public ApplySuccessDialog(Context context) {
        super(context,themeRes);
        initView();
    }

    private void initView() {
        setContentView(R.layout.apply_success_dialog);
        setupWindow();
        findViewById(R.id.app_success_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplySuccessDialog.this.dismiss();
            }
        });

    }
    public void setupWindow() {
        window = this.getWindow();
        // Clearing the window background leaves only the layout's own drawing visible, with no
        // theme frame around it.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        // The size is given in dp and converted to pixels, so the dialog stays 300 by 172 dp on
        // any screen density.
        params.width = DensityUtils.dip2px(getContext(), 300f);
        params.height = DensityUtils.dip2px(getContext(), 172f);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
}
