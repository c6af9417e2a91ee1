/*
 * Wraps a Mention as a clickable text span whose paint colour comes from the mention and whose
 * click is forwarded to an optional listener.
 */
package cn.lanlarex.businessbase.mention;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Draws a mention in its colour and hands clicks to the listener set on it.
 */
public class MentionSpan extends ClickableSpan {
    private final Mention mention;
    private View.OnClickListener listener;

    public MentionSpan(Mention mention) {
        this.mention = mention;
    }

    public Mention getMention() {
        return mention;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // Without a listener, a click does nothing.
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mention.getColor());
        // Overrides ClickableSpan's default link styling, which underlines the text.
        ds.setUnderlineText(false);
    }
}
