/*
 * Drives a one-minute countdown on an SMS code button. A TimerTask runs once a second on the
 * timer's thread and posts the text to show through a Handler. The Handler updates the TextView on
 * the thread whose looper it was built on. startCountdown disables the view and begins the ticks;
 * stopCountdown cancels the task and restores the button.
 */
package com.brarevio.loginpersonal.ui.login.widget;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.brarevio.loginpersonal.ResourceIds;

import java.util.Timer;
import java.util.TimerTask;

public class SmsCountdownTimer extends Timer {

    private int remainingSeconds = 60;
    private CountdownTask countdownTask;
    private TextView textView;
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            textView.setText((String) msg.obj);
            // The view is enabled only when the count has reached 0 or still stands at 60, so it
            // stays disabled during the countdown.
            textView.setEnabled(remainingSeconds <= 0 || remainingSeconds >= 60);
            super.handleMessage(msg);
        }
    };

    public SmsCountdownTimer(TextView textView) {
        this.textView = textView;
    }

    public synchronized void startCountdown() {
        remainingSeconds = 60;
        textView.setEnabled(false);
        countdownTask = new CountdownTask();
        schedule(countdownTask, 0, 1000);
    }

    public synchronized void stopCountdown() {
        if (countdownTask == null) return;
        countdownTask.cancel();
        textView.setText(ResourceIds.Strings.register_sms_verify_code_button);
        textView.setEnabled(true);
    }

    private class CountdownTask extends TimerTask {
        @Override
        public void run() {
            Message message = handler.obtainMessage();
            if (remainingSeconds <= 0) {
                message.obj = textView.getContext().getString(ResourceIds.Strings.register_sms_verify_code_button);
                handler.sendMessage(message);
                cancel();
            } else {
                // The postfix decrement shows the current value first. The first tick shows 60,
                // and the button label returns on the tick after the one that shows 1.
                message.obj = textView.getContext().getString(ResourceIds.Strings.register_sms_verify_code_repeat, remainingSeconds--);
                handler.sendMessage(message);
            }
        }
    }
}
