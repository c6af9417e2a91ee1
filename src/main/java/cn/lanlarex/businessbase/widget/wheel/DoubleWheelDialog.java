/*
 * Shows two WheelViews in a centered dialog 80% of the screen wide and reports the chosen pair of
 * positions when confirm is tapped. Items come in through setFirstItems and setSecondItems. Each
 * wheel's selection callback is routed to an overridable hook that records the position, and
 * confirm hands both recorded positions to the listener. Subclasses override the hooks to react
 * while the user scrolls, so the base hooks must still run to keep the indexes current.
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

import java.util.ArrayList;

import cn.lanlarex.businessbase.R;

public class DoubleWheelDialog extends Dialog implements View.OnClickListener {
    /**
     * Style used by the one-argument constructor.
     */
    private static int THEME = R.style.Dialog;
    private Window window;
    TextView titleView;
    WheelView firstWheel;
    WheelView secondWheel;
    TextView cancelView;
    TextView confirmView;
    /**
     * Positions within the caller's lists, without the wheel's padding; both start at 0, so
     * confirming without scrolling reports the first items.
     */
    private int firstIndex;
    private int secondIndex;
    private OnSelectedListener listener;
    private ArrayList<String> firstItems;
    private ArrayList<String> secondItems;

    public interface OnSelectedListener {
        void onSelected(int firstIndex, int secondIndex);
    }

    public DoubleWheelDialog(Context context) {
        super(context, THEME);
        initViews();
    }

    public DoubleWheelDialog(Context context, int theme) {
        super(context, theme);
        initViews();
    }

    private void initViews() {
        // The content view must be set before setupWindow and the findViewById calls, which look
        // up views in this layout.
        setContentView(R.layout.dialog_double_wheel);
        setupWindow();
        titleView = (TextView) findViewById(R.id.title);
        firstWheel = (WheelView) findViewById(R.id.double_wheel_first);
        secondWheel = (WheelView) findViewById(R.id.double_wheel_second);

        cancelView = (TextView) findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
        confirmView = (TextView) findViewById(R.id.confirm);
        confirmView.setOnClickListener(this);

        firstWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                onFirstSelected(selectedIndex, item);
            }
        });
        secondWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                onSecondSelected(selectedIndex, item);
            }
        });
    }

    public void setupWindow() {
        window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        // e.g. a 1080-pixel-wide screen gives an 864-pixel dialog.
        params.width = (int) (getScreenWidth() * 0.8);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public void setFirstItems(ArrayList<String> items) {
        this.firstItems = items;
        // WheelView copies the items into its own padded list, so this field keeps the caller's
        // unpadded list.
        firstWheel.setItems(items);
    }

    public void setSecondItems(ArrayList<String> items) {
        this.secondItems = items;
        secondWheel.setItems(items);
    }

    public ArrayList<String> getSecondItems(){
        return secondItems;
    }

    protected void onFirstSelected(int index, String item) {
        // The wheel reports indexes that include its leading blank row; subtracting its default
        // offset of 1 turns e.g. wheel index 3 into list position 2.
        this.firstIndex = index -1;
    }

    protected void onSecondSelected(int index, String item) {
        this.secondIndex = index -1;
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
            // Confirm reports and closes only when a listener is set.
            if (listener != null) {
                listener.onSelected(firstIndex, secondIndex);
                dismiss();
            }
        }
    }

    private int getScreenWidth(){
        // Width of the default display in pixels.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        return outMetrics.widthPixels;

    }

    /**
     * Takes a list position, so no offset adjustment is needed; the wheel performs the scroll
     * later on the UI thread and does not call back for it.
     */
    public void setFirstSelection(int selection) {
        firstWheel.setSeletion(selection);
        this.firstIndex = selection;
    }

    public void setSecondSelection(int selection) {
        secondWheel.setSeletion(selection);
        this.secondIndex = selection;
    }
}
