/*
 * Factory for SpanConverter that rebuilds each URLSpan as a YourCustomClickableSpan with the same
 * URL and the given click listener.
 */
package cn.lanlarex.update.span;

import android.text.style.URLSpan;

/*
 * 将URLSpan转换为YourCustomClickableSpan
 */
public class UrlSpanFactory implements SpanConverter.SpanFactory<URLSpan, YourCustomClickableSpan> {
    @Override
    public YourCustomClickableSpan create(URLSpan span, YourCustomClickableSpan.LinkClickListener mListener) {
        return new YourCustomClickableSpan(span.getURL(), mListener);
    }
}
