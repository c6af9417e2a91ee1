/*
 * Fills the four view fields of NewsAdapter.NewsHolder by id and clears them again; NewsHolder's
 * constructor reaches it through ButterKnife.bind.
 */
package com.brarevio.newBean.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.brarevio.newBean.R;

public class NewsAdapter$NewsHolder$$ViewBinder<T extends NewsAdapter.NewsHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the item layout, and the quoted field
    // name is included in the failure message.
    view = finder.findRequiredView(source, R.id.news_image, "field 'mNewsImage'");
    target.mNewsImage = finder.castView(view, R.id.news_image, "field 'mNewsImage'");
    view = finder.findRequiredView(source, R.id.news_title, "field 'mNewsTitle'");
    target.mNewsTitle = finder.castView(view, R.id.news_title, "field 'mNewsTitle'");
    view = finder.findRequiredView(source, R.id.news_time, "field 'mNewsTime'");
    target.mNewsTime = finder.castView(view, R.id.news_time, "field 'mNewsTime'");
    view = finder.findRequiredView(source, R.id.news_name, "field 'mNewsName'");
    target.mNewsName = finder.castView(view, R.id.news_name, "field 'mNewsName'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null drops the holder's references to the item views.
    target.mNewsImage = null;
    target.mNewsTitle = null;
    target.mNewsTime = null;
    target.mNewsName = null;
  }
}
