/*
 * Connects the nine views of a ViewHolderCompanyJoin row to its fields. bind finds each id under
 * source through the ButterKnife finder, where a missing id makes the lookup fail, and then casts
 * the view to the field's declared type, such as ImageView for ivEnterType or TextView for the
 * three action labels. unbind clears the same nine fields to null so the holder no longer points
 * at views it was given. bind and unbind cover the same set of fields, so adding a bound view
 * means adding a line to each.
 */
package com.brarevio.newBean.ui.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.newBean.R;

public class NoticeListAdapter$ViewHolderCompanyJoin$$ViewBinder<T extends NoticeListAdapter.ViewHolderCompanyJoin> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The text in quotes names the field and is what the finder reports if head_img is missing
        // or has the wrong type.
        view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
        target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.iv_enterType, "field 'ivEnterType'");
        target.ivEnterType = finder.castView(view, R.id.iv_enterType, "field 'ivEnterType'");
        view = finder.findRequiredView(source, R.id.iv_member, "field 'ivMember'");
        target.ivMember = finder.castView(view, R.id.iv_member, "field 'ivMember'");
        view = finder.findRequiredView(source, R.id.tv_notice_message, "field 'tvNoticeMessage'");
        target.tvNoticeMessage = finder.castView(view, R.id.tv_notice_message, "field 'tvNoticeMessage'");
        view = finder.findRequiredView(source, R.id.notice_aeecpt, "field 'noticeAeecpt'");
        target.noticeAeecpt = finder.castView(view, R.id.notice_aeecpt, "field 'noticeAeecpt'");
        view = finder.findRequiredView(source, R.id.notice_agree, "field 'noticeAgree'");
        target.noticeAgree = finder.castView(view, R.id.notice_agree, "field 'noticeAgree'");
        view = finder.findRequiredView(source, R.id.notice_dispose_already, "field 'noticeDisposeAlready'");
        target.noticeDisposeAlready = finder.castView(view, R.id.notice_dispose_already, "field 'noticeDisposeAlready'");
        // The field keeps the underscore name group_relative exactly as declared in the holder, so
        // the assignment must use that spelling.
        view = finder.findRequiredView(source, R.id.group_relative, "field 'group_relative'");
        target.group_relative = finder.castView(view, R.id.group_relative, "field 'group_relative'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field lets the row's views be released even while the holder object
        // itself is still referenced.
        target.headImg = null;
        target.tvName = null;
        target.ivEnterType = null;
        target.ivMember = null;
        target.tvNoticeMessage = null;
        target.noticeAeecpt = null;
        target.noticeAgree = null;
        target.noticeDisposeAlready = null;
        target.group_relative = null;
    }
}
