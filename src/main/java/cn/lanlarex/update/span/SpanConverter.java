/*
 * Copies a Spanned into a new SpannableString and swaps every span of the given style type for one
 * built by the caller's factory, keeping each span's start, end and flags; the listener is handed
 * to the factory unchanged.
 */
package cn.lanlarex.update.span;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

/*
 * 将指定类型的span替换为工厂创建的span
 */
public class SpanConverter {

    public interface SpanFactory<A extends CharacterStyle, B extends CharacterStyle> {
        public B create(A span, YourCustomClickableSpan.LinkClickListener mListener);
    }

    public static <A extends CharacterStyle, B extends CharacterStyle> Spannable replaceSpans(
            Spanned spannable, Class<A> oldType, SpanFactory<A, B> spanFactory, YourCustomClickableSpan.LinkClickListener mListener) {
        SpannableString ss = new SpannableString(spannable);
        int length = ss.length();
        for (A span : ss.getSpans(0, length, oldType)) {
            int start = ss.getSpanStart(span);
            int end = ss.getSpanEnd(span);
            int spanFlags = ss.getSpanFlags(span);
            // Removing the old span before setting the new one leaves only the replacement on that
            // range.
            ss.removeSpan(span);
            ss.setSpan(spanFactory.create(span, mListener), start, end, spanFlags);
        }
        return ss;
    }
}
