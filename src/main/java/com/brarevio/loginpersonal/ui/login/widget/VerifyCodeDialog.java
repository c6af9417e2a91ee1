/*
 * Shows a dialog that asks for the characters in a captcha image and hands the trimmed entry to a
 * listener. The constructor inflates the layout, finds its views and binds clicks. It then stops
 * the dialog from closing on an outside touch and sets the window width. Both show and a tap on
 * the image ask LoginRepository to load a captcha into the image view. A confirm tap with an empty
 * entry shows a hint toast instead.
 */
package com.brarevio.loginpersonal.ui.login.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.ToastUtils;
import com.brarevio.loginpersonal.ResourceIds;
import com.brarevio.loginpersonal.ui.login.api.LoginRepository;

public class VerifyCodeDialog extends Dialog implements View.OnClickListener {

    EditText codeEditText;
    Button clearButton;
    ImageView imageVerifyView;
    TextView confirmButton;

    private OnConfirmListener confirmListener;

    public VerifyCodeDialog(Context context) {
        this(context, ResourceIds.Styles.dialog_translucent_notitle);
    }

    public VerifyCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
        // setupLayout must run first, because findViews looks the views up in the content it sets
        // and bindListeners needs those views.
        setupLayout();
        configureDialog();
        setWindowWidth();
    }

    private void setupLayout() {
        View view = LayoutInflater.from(getContext()).inflate(ResourceIds.Layouts.dialog_image_vertify, null);
        setContentView(view);
        findViews();
        bindListeners();
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(this);
        imageVerifyView.setOnClickListener(this);
    }

    private void findViews() {
        codeEditText = (EditText) findViewById(ResourceIds.IdResources.image_verify_code);
        clearButton = (Button) findViewById(ResourceIds.IdResources.image_verify_code_clear);
        imageVerifyView = (ImageView) findViewById(ResourceIds.IdResources.image_verify);
        confirmButton = (TextView) findViewById(ResourceIds.IdResources.confirm);
    }

    private void configureDialog(){
        setCanceledOnTouchOutside(false);
    }

    private void setWindowWidth() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 315dp is converted to pixels for the current screen density. Only the width is changed;
        // the other window attributes keep their values.
        int width = DensityUtils.dp2px(getContext(), 315);
        layoutParams.width = width;
        window.setAttributes(layoutParams);
    }

    @Override
    public void show() {
        // A new captcha is requested each time the dialog is shown, before it appears.
        LoginRepository.getInstance().loadCaptcha(imageVerifyView);
        super.show();
    }

    public void onConfirmClick(){
        // Surrounding whitespace is trimmed, so an entry of only spaces counts as empty.
        String code = codeEditText.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(getContext(), ResourceIds.Strings.register_graphical_verify_code_hint);
            return;
        }
        // With no listener set, a non-empty entry is dropped without feedback.
        if (confirmListener == null) return;
        confirmListener.onConfirm(code);
    }

    public void onImageVertifyClick(){
        LoginRepository.getInstance().loadCaptcha(imageVerifyView);
    }

    public void setOnConfirmListener(OnConfirmListener listener){
        this.confirmListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the confirm and image views are bound to this listener, and any other id is
        // ignored.
        int id = v.getId();
        if (id == ResourceIds.IdResources.confirm) {
            onConfirmClick();
        } else if (id == ResourceIds.IdResources.image_verify) {
            onImageVertifyClick();
        }
    }

    public interface OnConfirmListener {
        public void onConfirm(String code);
    }
}
