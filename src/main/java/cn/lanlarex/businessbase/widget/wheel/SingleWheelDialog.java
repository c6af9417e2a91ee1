/*
 * Shows one WheelView in a centered dialog 80% of the screen wide. On confirm it hands the
 * listener the chosen position and its string from the caller's list. The wheel's selection
 * callback updates the stored position through the overridable onItemSelected hook; cancel just
 * dismisses.
 */
package cn.lanlarex.businessbase.widget.wheel;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.List;

import cn.lanlarex.businessbase.R;

public class SingleWheelDialog extends Dialog implements View.OnClickListener {
    private static int THEME = R.style.Dialog;
    private Window window;
    TextView titleView;
    WheelView wheel;
    TextView cancelView;
    TextView confirmView;
    /**
     * Position in the caller's list; starts at 0, so confirming without scrolling returns the
     * first item.
     */
    private int selectedIndex;
    private OnSelectedListener listener;
    private List<String> items;

    public interface OnSelectedListener {
        void onSelected(int selectedIndex, String item);
    }

    public SingleWheelDialog(Context context) {
        super(context, THEME);
        initViews();
    }

    private void initViews() {
        // The layout must be inflated before setupWindow and the view lookups.
        setContentView(R.layout.dialog_single_wheel);
        setupWindow();
        titleView = (TextView) findViewById(R.id.title);
        wheel = (WheelView) findViewById(R.id.single_wheel);

        cancelView = (TextView) findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
        confirmView = (TextView) findViewById(R.id.confirm);
        confirmView.setOnClickListener(this);

        wheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                onItemSelected(selectedIndex, item);
            }
        });
    }

    public void setupWindow() {
        window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        // e.g. a 720-pixel screen gives a 576-pixel dialog.
        params.width = (int) (getScreenWidth() * 0.8);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public void setItems(List<String> items) {
        // Kept unpadded for the lookup on confirm, while the wheel pads its own copy.
        this.items = items;
        wheel.setItems(items);
    }

    protected void onItemSelected(int index, String item) {
        // Removes the wheel's single leading blank row, e.g. wheel index 1 becomes position 0.
        this.selectedIndex = index -1;
    }

    @Override
    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (view == cancelView) {
            dismiss();
        } else if (view == confirmView) {
            if (listener != null) {
                // A null or empty list skips the callback but still closes the dialog.
                if (items != null && !items.isEmpty()) {
                    listener.onSelected(selectedIndex, items.get(selectedIndex));
                }
                dismiss();
            }
        }
    }

    private int getScreenWidth(){
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        return outMetrics.widthPixels;

    }

}
