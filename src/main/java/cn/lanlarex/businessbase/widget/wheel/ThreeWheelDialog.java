/*
 * Shows a centered dialog with three scrolling wheels, a title and cancel and confirm buttons, and
 * reports picks through one listener. The constructor inflates the layout, sizes the window and
 * wires each wheel to its change handler. Callers then fill the wheels with the set*Items methods
 * and may preset positions. Each wheel change stores a zero-based index and forwards it to the
 * listener with wheel number 0, 1 or 2, so a caller can reload the next wheel's items. Confirm
 * hands the three stored indices to the listener and closes the dialog.
 */
package cn.lanlarex.businessbase.widget.wheel;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.List;

import cn.lanlarex.businessbase.R;

public class ThreeWheelDialog extends Dialog implements View.OnClickListener {
    WheelView firstWheel;
    WheelView secondWheel;
    WheelView thirdWheel;
    TextView cancelView;
    TextView confirmView;
    TextView titleView;
    private Window window;
    /**
     * Last indices reported per wheel; they start at 0 and are what onConfirm receives.
     */
    private int firstIndex,secondIndex,thirdIndex;
    private OnConfirmListener listener;
    /**
     * Default theme used by the one-argument constructor.
     */
    private static int themeResId = R.style.Dialog;

    public ThreeWheelDialog(Context context) {
        super(context,themeResId);
        initViews();
    }

    public ThreeWheelDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    private void initViews() {
        // The layout must be set before any findViewById call, otherwise the lookups return null
        // and the listener wiring below fails.
        setContentView(R.layout.dialog_three_wheel);
        initWindow();
        titleView=(TextView) findViewById(R.id.title);
        firstWheel = (WheelView) findViewById(R.id.wheel_first);
        secondWheel = (WheelView) findViewById(R.id.wheel_second);
        thirdWheel = (WheelView) findViewById(R.id.wheel_third);
        cancelView = (TextView) findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
        confirmView = (TextView) findViewById(R.id.confirm);
        confirmView.setOnClickListener(this);
        firstWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                onFirstWheelChanged(selectedIndex,item);
            }
        });
        secondWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                onSecondWheelChanged(selectedIndex,item);
            }
        });
        thirdWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                onThirdWheelChanged(selectedIndex,item);
            }
        });
    }

    public void initWindow() {
        window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dialog width is 80% of the screen width, truncated to int: a 1080-pixel screen gives
        // 864.
        lp.width = (int) ((double) getScreenWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }
    public void setFirstItems(List<String> items){
        firstWheel.setItems(items);
    }
    public void setSecondItems(List<String> items){
        secondWheel.setItems(items);
        // After new items, the wheel moves to its first entry and the stored index is reset to 0,
        // so an index left from the previous list is not confirmed; a null or empty list leaves
        // both untouched.
        if(items!=null&&!items.isEmpty()) {
            secondWheel.setSeletion(0);
            secondIndex=0;
        }
    }
    public void setThirdItems(List<String> items){
        thirdWheel.setItems(items);
        if(items!=null&&!items.isEmpty()) {
            thirdWheel.setSeletion(0);
            thirdIndex=0;
        }
    }
    protected void onFirstWheelChanged(int selectedIndex, String item){
        // The wheel's reported index is stored minus one, so a reported 1 becomes 0; the listener
        // gets that shifted value.
        firstIndex=selectedIndex-1;
        if(listener!=null)
            listener.onValueChanged(0,firstIndex,item);
    }

    protected void onSecondWheelChanged(int selectedIndex, String item) {
        secondIndex=selectedIndex-1;
        if(listener!=null)
            listener.onValueChanged(1,secondIndex,item);
    }

    protected void onThirdWheelChanged(int selectedIndex, String item) {
        thirdIndex=selectedIndex-1;
        if(listener!=null)
            listener.onValueChanged(2,thirdIndex,item);
    }

    /**
     * This does not write firstIndex itself; that field changes only in onFirstWheelChanged.
     */
    public void setFirstSelection(int index){
        firstWheel.setSeletion(index);
    }

    public void setSecondSelection(int index){
        secondWheel.setSeletion(index);
    }

    public void setThirdSelection(int index){
        thirdWheel.setSeletion(index);
    }


    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public void setTitleText(String title){
        titleView.setText(title);
    }
    public void setOnConfirmListener(OnConfirmListener listener){
        this.listener=listener;
    }

    public int getFirstIndex() {
        return firstIndex;
    }

    @Override
    public void onClick(View v) {
        if (v == cancelView) {
            dismiss();
        } else if(v==confirmView){
            // With no listener set, confirm neither reports nor dismisses; only cancel closes the
            // dialog then.
            if(listener!=null){
                listener.onConfirm(firstIndex,secondIndex,thirdIndex);
                dismiss();
            }
        }
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
    /**
     * onValueChanged fires on every wheel change with wheelType 0, 1 or 2; onConfirm gets the
     * three stored indices when confirm is tapped.
     */
    public interface OnConfirmListener{
        public void onValueChanged(int wheelType,int selectedIndex,String item);
        public void onConfirm(int firstIndex,int secondIndex,int thirdIndex);
    }
}
