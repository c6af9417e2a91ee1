/*
 * Static helpers for company screens: label views from a comma list, an icon appended to
 * ellipsized text, a display name with masked mobile fallback, and timestamp formatting.
 */
package cn.lanlarex.company;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.user.beans.UserVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CompanyUtils {
    public static List<View> createLabelViews(Activity context, String labels, int layoutRes) {
        // Returns null, not an empty list, when the activity is null or finishing or the label
        // string is empty.
        if (context != null && !context.isFinishing() && !TextUtils.isEmpty(labels)) {
            List<View> views = new ArrayList<>();
            String[] labelArray;
            if (labels.contains(",")) {
                // split drops trailing empty strings, so "a,b," gives two labels, while "a,,b"
                // keeps an empty middle label.
                labelArray = labels.split(",");
            } else {
                labelArray = new String[]{labels};
            }
            for (String text : labelArray) {
                View label = LayoutInflater.from(context).inflate(layoutRes, null);
                TextView labelView = (TextView) label.findViewById(R.id.company_label);
                labelView.setText(text);
                views.add(label);
            }
            return views;
        } else {
            return null;
        }
    }

    public static SpannableStringBuilder buildImageSpanText(Context context, TextPaint paint, int maxWidth, String text, int imageRes) {
        // The cast applies to the text size before doubling: 14.5 becomes 14, so 28 pixels are
        // held back for the icon.
        final int padding = (int) paint.getTextSize() * 2; // 限制字符串显示宽度
        String dest = (String) TextUtils.ellipsize(text, paint, maxWidth - padding, TextUtils.TruncateAt.END);
        dest = (String) TextUtils.concat(dest, " ");

        // "img" is placeholder text that the ImageSpan below draws over; start and end mark
        // exactly those three characters after the text and its trailing space.
        SpannableStringBuilder builder = new SpannableStringBuilder(dest + "img");
        Drawable drawable = context.getResources().getDrawable(imageRes);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, width, height);

        int start = dest.length();
        int end = start + "img".length();
        builder.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 显示姓名，如果真实姓名为空，显示脱敏的手机号
     */
    public static String getDisplayName(UserVo user) {

        if (user == null) return "";

        // Falls back to the masked mobile when realname is null or empty; with both absent the
        // result is "".
        if (TextUtils.isEmpty(user.getRealname())) {
            return maskMobile(user.getMobile());
        } else {
            return user.getRealname();
        }
    }

    /**
     * 对手机号脱敏
     */
    public static String maskMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return "";
        }
        // Six or fewer characters are returned unmasked. Longer values keep only the first and
        // last character: "12345678" becomes "1******8".
        if (mobile.length() <= 6) {
            return mobile;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mobile.length(); i++) {
            char ch = mobile.charAt(i);
            if (i < 1 || i >= mobile.length() - 1) {
                sb.append(ch);
            } else {
                sb.append('*');
            }
        }
        return sb.toString();
    }

    /**
     * 格式化时间
     */
    public static String formatDate(long time) {
        // time is epoch milliseconds; the formatter uses the default time zone and locale, so the
        // day shown can differ between devices.
        java.util.Date date = new java.util.Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return sdf.format(date);
    }
}
