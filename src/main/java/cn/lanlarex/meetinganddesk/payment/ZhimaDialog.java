/*
 * Gives the shared prompt dialog its own background, positive-button selector, title, content,
 * button texts and centred white text.
 */
package cn.lanlarex.meetinganddesk.payment;

import android.content.Context;
import android.view.Gravity;

import cn.lanlarex.businessbase.widget.PromptDialog;
import cn.lanlarex.meetinganddesk.AppResourceIds;

public class ZhimaDialog extends PromptDialog{
    public ZhimaDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        super.initViews();
        setContentLayoutBackground(AppResourceIds.drawable.zhima_dialog_bg);
        setPositiveBackground(AppResourceIds.drawable.uw_zhima_positive_selector);
        setTitle(AppResourceIds.StringIds.zhima_dialog_title);
        setContent(AppResourceIds.StringIds.zhima_dialog_content);
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextColor(getContext().getResources().getColor(android.R.color.white));
        titleView.setTextColor(getContext().getResources().getColor(android.R.color.white));
        setNegativeText(AppResourceIds.StringIds.zhima_dialog_negative);
        setPositiveText(AppResourceIds.StringIds.zhima_dailog_positive);
    }
}
