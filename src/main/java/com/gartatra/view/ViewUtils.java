/*
 * Static helpers for inflating a layout against a parent, attaching a view to a parent at full
 * size, and switching which child of a group is shown with fade animations.
 */
package com.gartatra.view;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class ViewUtils
{
  public static View inflate(View view, LayoutInflater inflater,
      int layoutResource)
  {
    // A zero resource id is rejected up front; with attachToRoot false, the parent only shapes the
    // inflated root's layout params and is not given the view.
    if (layoutResource == 0)
    {
      throw new IllegalArgumentException(
          "View inflate must have a valid layoutResource");
    }
    return inflater.inflate(layoutResource, (ViewGroup) view, false);
  }

  /** attach，LayoutParams为MATCH_PARENT参数 */
  @SuppressWarnings("unchecked")
  public static WeakReference<View> attachToGroup(View view, ViewGroup viewParent)
  {
    if (viewParent == null)
    {
      throw new IllegalStateException(
          "View inflate must have a non-null ViewGroup viewParent");

    }
    // A view that already has a parent is refused, so callers must detach it first.
    if (view.getParent() != null)
    {
      throw new IllegalStateException("View inflate can't attachToRoot");
    }
    viewParent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    return new WeakReference(view);
  }

  public static boolean isReferenceSet(WeakReference weakReference)
  {
    return weakReference != null;
  }
  public static void showOnlyChild(ViewGroup parent, View child){
    // If child is not in parent the index is -1, and every child ends up hidden.
    int currentChildIndex = parent.indexOfChild(child);
    for(int i = 0; i < parent.getChildCount(); i++){
      View childAt = parent.getChildAt(i);
      if (i == currentChildIndex)
      {
        // The chosen child fades in from 0.1 alpha over 400 ms only when it was GONE, so repeat
        // calls with the same child do not restart the fade.
        if(childAt.getVisibility() == View.GONE)
       {
         childAt.setVisibility(View.VISIBLE);
          ObjectAnimator animator = ObjectAnimator.ofFloat(childAt, "alpha", 0.1f, 1f);
          animator.setDuration(400).start();
        }
      }else
       {
       // Visible siblings get a 400 ms fade to 0, others have any view animation cleared; either
       // way they end GONE.
       if(childAt.getVisibility() == View.VISIBLE){
          ObjectAnimator animator = ObjectAnimator.ofFloat(childAt, "alpha", 1f, 0f);
          animator.setDuration(400).start();
        }else{
          childAt.clearAnimation();
        }
        childAt.setVisibility(View.GONE);
      }
    }
  }
}
