/*
 * Fills the five event-row views from the item view: thumbnail, title, category, participant count
 * and the ended marker. Unbind clears them again.
 */
package com.loopeer.android.apps.didacall.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopeer.android.apps.didacall.R;

public class EventAdapter$EventViewHolder$$ViewBinder<T extends EventAdapter.EventViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is looked up by id and cast to its field's type. The thumbnail must be a
   * SimpleDraweeView and the ended marker an ImageView.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_thumbnail, "field 'mImgThumbnail'");
    target.mImgThumbnail = finder.castView(view, R.id.img_thumbnail, "field 'mImgThumbnail'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'mTxtTitle'");
    target.mTxtTitle = finder.castView(view, R.id.txt_title, "field 'mTxtTitle'");
    view = finder.findRequiredView(source, R.id.txt_category, "field 'mTxtCategory'");
    target.mTxtCategory = finder.castView(view, R.id.txt_category, "field 'mTxtCategory'");
    view = finder.findRequiredView(source, R.id.txt_join_number, "field 'mTxtJoinNumber'");
    target.mTxtJoinNumber = finder.castView(view, R.id.txt_join_number, "field 'mTxtJoinNumber'");
    view = finder.findRequiredView(source, R.id.img_end_event, "field 'mImgEndEvent'");
    target.mImgEndEvent = finder.castView(view, R.id.img_end_event, "field 'mImgEndEvent'");
  }

  /**
   * All five fields are nulled so the holder keeps no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mImgThumbnail = null;
    target.mTxtTitle = null;
    target.mTxtCategory = null;
    target.mTxtJoinNumber = null;
    target.mImgEndEvent = null;
  }
}
