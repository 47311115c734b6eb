/*
 * Builds its empty state as a vertical LinearLayout holding a message TextView that can carry
 * compound icons, with a centered hint TextView below it. The setters reach those views directly,
 * so they may be called only after bind has run createEmptyView; before that the fields are null.
 */
package com.gartatra.status;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Status view whose empty state shows a message with up to four icons around it and a hint
 * under it.
 */
public class TitleStatusView extends StatusView {
  private TextView messageView;
  private TextView hintView;

  public TitleStatusView(Context context, @IdRes int containerId) {
    super(context, containerId);
  }

  @Override
  protected View createEmptyView() {
    // StatusView.bind calls this, and it also stores the two TextViews that the setters below use.
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setGravity(Gravity.CENTER_HORIZONTAL);
    messageView = new TextView(context);
    hintView = new TextView(context);
    hintView.setGravity(Gravity.CENTER_HORIZONTAL);
    layout.addView(messageView);
    layout.addView(hintView);
    return layout;
  }

  public void setEmptyMessage(String message) {
    messageView.setText(message);
  }

  /**
   * Left, top, right and bottom of the message; null leaves that side empty.
   */
  public void setIcons(Drawable left, Drawable top, Drawable right, Drawable bottom) {
    messageView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
  }

  public TextView getHintView() {
    return hintView;
  }
}
