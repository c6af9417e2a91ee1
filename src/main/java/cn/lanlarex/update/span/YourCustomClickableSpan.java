/*
 * A URLSpan whose click is handed to a listener with the span's URL in place of URLSpan's own
 * click handling.
 */
package cn.lanlarex.update.span;

import android.text.style.URLSpan;
import android.view.View;

/*
 * 拦截span的指定链接的点击事件
 */
public class YourCustomClickableSpan extends URLSpan {
    private String url;
    private LinkClickListener mListener;

    public LinkClickListener getmListener() {
        return mListener;
    }

    public void setmListener(LinkClickListener mListener) {
        this.mListener = mListener;
    }

    public YourCustomClickableSpan(String url, LinkClickListener mListener) {
        super(url);
        this.url = url;
        this.mListener = mListener;
    }

    @Override
    public void onClick(View view) {
        // super.onClick is never called, so with no listener set a click does nothing.
        if (mListener != null) {
            mListener.onLinkClick(url);
        }
    }

    public interface LinkClickListener {
        public void onLinkClick(String url);
    }

}
