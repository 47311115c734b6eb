/*
 * Keeps the Context given at construction in a final field for subclasses; only the Context is
 * stored.
 */
package com.gartatra;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Base of the swipe helpers: the context (the activity) they work on.
 */
public class BaseSwipeView {
  protected final Context context;

  public BaseSwipeView(Context context, AttributeSet attrs) {
    this.context = context;
  }
}
