/*
 * Connects the five views of a ViewHolderCompanyApplyClaim row to its fields. bind looks up each
 * id under source through the ButterKnife finder, which fails when an id is absent, then casts the
 * view to the field's type. unbind sets the same five fields back to null so the holder stops
 * referencing its views.
 */
package com.brarevio.newBean.ui.notice;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.newBean.R;

public class NoticeListAdapter$ViewHolderCompanyApplyClaim$$ViewBinder<T extends NoticeListAdapter.ViewHolderCompanyApplyClaim> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup, and each field is assigned right after
        // its own findRequiredView call.
        View view;
        view = finder.findRequiredView(source, R.id.head_img, "field 'mHeadImg'");
        // The quoted description names the target field and is passed so that a failed lookup or
        // cast can report which field it was for.
        target.mHeadImg = finder.castView(view, R.id.head_img, "field 'mHeadImg'");
        view = finder.findRequiredView(source, R.id.frameLayout, "field 'mFrameLayout'");
        target.mFrameLayout = finder.castView(view, R.id.frameLayout, "field 'mFrameLayout'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.tv_notice_message, "field 'mTvNoticeMessage'");
        target.mTvNoticeMessage = finder.castView(view, R.id.tv_notice_message, "field 'mTvNoticeMessage'");
        view = finder.findRequiredView(source, R.id.group_relative, "field 'mGroupRelative'");
        target.mGroupRelative = finder.castView(view, R.id.group_relative, "field 'mGroupRelative'");
    }

    @Override
    public void unbind(T target) {
        target.mHeadImg = null;
        target.mFrameLayout = null;
        target.mTvName = null;
        target.mTvNoticeMessage = null;
        target.mGroupRelative = null;
    }
}
