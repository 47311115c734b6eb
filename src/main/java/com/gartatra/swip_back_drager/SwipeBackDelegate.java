/*
 * Wraps an activity's window content in a DragHolderLayout so that content can be dragged.
 * attachDragLayer makes the window and decor backgrounds transparent, moves the decor view's first
 * child into the drag layer, and copies the theme's window background onto that child so the
 * content stays opaque while what lies beneath shows around it. The context it uses is cast to
 * Activity.
 */
package com.gartatra.swip_back_drager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gartatra.BaseSwipeView;

public class SwipeBackDelegate extends BaseSwipeView
    implements SwipeBackable
{
  private DragHolderLayout dragLayer;

  public SwipeBackDelegate(Context context)
  {
    super(context, null);
  }

  @Override public void attachDragLayer()
  {
    // The null check makes repeat calls do nothing, so the content is moved only once.
    if (dragLayer == null)
    {
      dragLayer = new DragHolderLayout(context);
      Activity activity = (Activity) context;
      activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      activity.getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(context,
          android.R.color.transparent));
      ViewGroup viewGroup = (ViewGroup) activity.getWindow()
          .getDecorView();
      View holder = viewGroup.getChildAt(0);
      // The holder must leave the decor view before it joins the drag layer, since a view can have
      // only one parent.
      viewGroup.removeView(holder);
      setWindowBackground(activity, holder);

      dragLayer.addView(holder, new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      viewGroup.addView(dragLayer, new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      // The helper is created last, once the holder is already the layer's child.
      dragLayer.initDragHelper();
    }
  }
  private void setWindowBackground(Activity activity, View holder){
    TypedValue windowBackground = new TypedValue();
    activity.getTheme()
        .resolveAttribute(android.R.attr.windowBackground, windowBackground, true);
    // Color values are applied directly; a resource is loaded as a drawable, and a null
    // background leaves the view as it is.
    if (windowBackground.type >= TypedValue.TYPE_FIRST_COLOR_INT
        && windowBackground.type <= TypedValue.TYPE_LAST_COLOR_INT)
    {
      holder.setBackgroundColor(windowBackground.data);
    }
    else if (windowBackground.resourceId != 0)
    {
      holder.setBackgroundDrawable(activity.getResources()
          .getDrawable(windowBackground.resourceId));
    }
  }

}
