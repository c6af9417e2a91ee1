/*
 * Edit text that turns newly inserted text into mention spans, and removes a whole mention when a
 * single-character delete cuts into it.
 */
package cn.lanlarex.businessbase.widget;

import android.widget.EditText;

import cn.lanlarex.businessbase.mention.MentionSpan;
import cn.lanlarex.businessbase.util.TextFormatter;

public class AtOrReplyEditText extends EditText{
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Any change that grows the text, including a replacement, hands only the new range to
        // TextFormatter, so mentions are applied just there.
        if (lengthAfter > lengthBefore){
            // 插入文字
            TextFormatter.applyMentions(getText(), getContext(), text.subSequence(start, start + lengthAfter), start, start + lengthAfter);
        }
        if (lengthBefore == 1 && lengthAfter == 0 ) {
            int textLength = getText().length();
            MentionSpan[] mentionSpans = getText().getSpans(0, textLength, MentionSpan.class);

            for (MentionSpan mentionSpan : mentionSpans) { //分别判断每一个是不是满足以上删除的条件
                int lastCharIndex = getText().getSpanEnd(mentionSpan);
                if (lastCharIndex == start) { //如果该span的结束标志后面的一个字符是刚才删除的字符，说明应该把该span清掉
                    // If the text before the cursor no longer ends with the mention's display
                    // text, the mention was cut: for display text "abc", one backspace leaves
                    // "ab", and that remainder is deleted. Only the first such span is removed.
                    if (!text.subSequence(0, start).toString().endsWith(mentionSpan.getMention().getDisplayText())) {
                        getText().delete(getText().getSpanStart(mentionSpan), getText().getSpanEnd(mentionSpan));
                        break;
                    }
                }
            }
        }
    }

    protected AtOrReplyEditText() {
        super(null);
    }

}
