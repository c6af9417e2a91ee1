/*
 * A centred two-button confirmation dialog that passes confirm and cancel taps to an optional
 * listener and then closes. onCreate builds the view and wires both buttons to this class's
 * onClick, which tells them apart by view id.
 */
package com.brarevio.loginpersonal.ui.login.helper;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.brarevio.loginpersonal.ResourceIds;

public class VerifyDialog extends Dialog implements View.OnClickListener {

    private VerifyDialogListener listener;

    public VerifyDialog(Context context) {
        super(context, ResourceIds.Styles.dialog_custom);
    }

    TextView cancelView, confirmView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(ResourceIds.Layouts.voice_tip_dialog);
        // Closing by a touch outside dismisses the dialog without calling either listener method.
        setCanceledOnTouchOutside(true);
        cancelView = (TextView) findViewById(ResourceIds.IdResources.tv_cancel);
        confirmView = (TextView) findViewById(ResourceIds.IdResources.tv_confirm);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Both buttons notify the listener only when one is set and dismiss either way; taps on
        // other views are ignored.
        int id = v.getId();
        if (id == ResourceIds.IdResources.tv_confirm) {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        } else if (id == ResourceIds.IdResources.tv_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        }
    }


    /**
     * Can be set before or after the dialog is shown, because onClick reads the field at tap time.
     */
    public void setListener(VerifyDialogListener listener) {
        this.listener = listener;
    }

    public interface VerifyDialogListener {
        void onConfirm();

        void onCancel();
    }
}
