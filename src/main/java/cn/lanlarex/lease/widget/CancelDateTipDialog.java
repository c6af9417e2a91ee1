/*
 * Shows a centred tip dialog about the cancellation date in the custom dialog style; it closes on
 * a tap outside it or on its close icon.
 */
package cn.lanlarex.lease.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import cn.lanlarex.lease.R;

/**
 * 退租日期提示
 */

public class CancelDateTipDialog extends Dialog {
    public CancelDateTipDialog(Context context) {
        super(context, R.style.dialog_custom);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.cancel_date_tip_dialog);
        setCanceledOnTouchOutside(true);
        // The close icon can only be found after setContentView above has set the layout.
        findViewById(R.id.iv_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
