/*
 * Shows a centred dialog with a date picker and reports the result to the caller's Handler. The
 * picker runs from roughly today to three months ahead and can start on a given day. The
 * constructor applies the shared theme, then initView inflates the layout, sizes the window
 * through resizeWindow, sets the picker bounds and wires the two buttons. Confirm sends a message
 * with what 101 and the picked date in milliseconds as obj. Cancel sends an empty message 106.
 * Both then dismiss the dialog.
 */
package cn.lanlarex.meetinganddesk.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.meetinganddesk.AppResourceIds;

import java.util.Calendar;

public class DateSelectDialog extends Dialog {


    /**
     * Static so it can be passed to the super constructor, which runs before any instance field is
     * assigned.
     */
    private static int theme = AppResourceIds.StyleIds.Dialog;

    private TextView confirmView;
    private TextView cancelView;
    private Handler handler;
    private DatePicker datePicker;
    private Window window;


    public DateSelectDialog(Context context, Handler handler, long selectDay) {
        super(context, theme);
        this.handler = handler;
        initView(selectDay);
    }



    private void initView(long selectDay) {
        setContentView(AppResourceIds.LayoutIds.uw_date_dialog_layout);
        resizeWindow();
        datePicker = (DatePicker) findViewById(AppResourceIds.ViewIds.uwTimePickerYear);
        Calendar c = Calendar.getInstance();
        // On SDK 20 and below the minimum is one day before now; on newer releases it is the
        // current instant. Only the first branch moves c back, so there the maximum also ends a
        // day earlier: now minus one day plus three months.
        if (Build.VERSION.SDK_INT <= 20) {
            c.add(Calendar.DATE, -1);
            datePicker.setMinDate(c.getTimeInMillis());
        } else {
            datePicker.setMinDate(System.currentTimeMillis());
        }
        c.add(Calendar.MONTH, 3);
        datePicker.setMaxDate(c.getTimeInMillis());

        // Zero means no preselected day, so the picker keeps its default date; the null listener
        // means date changes are not observed while scrolling.
        if(selectDay != 0 ){
            Calendar sc = Calendar.getInstance();
            sc.setTimeInMillis(selectDay);
            // 初始滚动到那天的位置
            datePicker.init(sc.get(Calendar.YEAR), sc.get(Calendar.MONTH), sc.get(Calendar.DAY_OF_MONTH), null);
        }

        confirmView = (TextView) findViewById(AppResourceIds.ViewIds.confirm);
        cancelView = (TextView) findViewById(AppResourceIds.ViewIds.cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handler.sendEmptyMessage(106);
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Message msg = handler.obtainMessage();
                Calendar calendar = Calendar.getInstance();
                // Only year, month and day are replaced. Hour, minute and second stay at the
                // moment of the click, so the millisecond value carries the current time of day on
                // the chosen date.
                calendar.set(datePicker.getYear(),datePicker.getMonth(),datePicker.getDayOfMonth());
                msg.obj = calendar.getTimeInMillis();
                msg.what = 101;
                handler.sendMessage(msg);
                dismiss();
            }
        });
    }



    public void resizeWindow() {
        window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // This overwrites the MATCH_PARENT width set just before. The effective width is 80% of
        // the screen, for example 864 px on a 1080 px wide screen.
        layoutParams.width = (int) (0.8 * DisplayUtils.getScreenWidth());
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }



}
