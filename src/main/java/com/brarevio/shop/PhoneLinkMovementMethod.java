/*
 * Handles taps on links in a TextView as LinkMovementMethod does, but swallows the failure when no
 * app can open the tapped link.
 */
package com.brarevio.shop;

import android.content.ActivityNotFoundException;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets the phone numbers of a delivery trace be tapped; on a device without a dialer the tap does
 * nothing instead of failing.
 */
public class PhoneLinkMovementMethod extends LinkMovementMethod {

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        try {
            return super.onTouchEvent(widget, buffer, event);
        } catch (ActivityNotFoundException e) {
            // Reports the touch as handled, so the view treats the failed tap as consumed.
            return true;
        }
    }
}
