/*
 * Covers a container with a white FrameLayout layer holding loading, empty and error views, at
 * most one of them visible at a time. bind must run before any show method, because it creates the
 * layer and the state views. It ends hidden, so a freshly bound container shows its content.
 * Subclasses supply only the empty view.
 */
package com.gartatra.status;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gartatra.view.ViewUtils;

/**
 * Loading, empty and error states of a container (a FrameLayout): bind lays a layer over the
 * container's content, each state shows its own view on that layer and showContent hides it.
 */
public abstract class StatusView {
  protected final Context context;
  private final int containerId;
  private ViewGroup container;
  private ViewGroup layer;
  private View loadingView;
  private View emptyView;
  private View errorView;

  public StatusView(Context context, @IdRes int containerId) {
    this.context = context;
    this.containerId = containerId;
  }

  /**
   * Called once per bind, before the layer is attached, so any subclass fields set here exist only
   * after bind.
   */
  protected abstract View createEmptyView();

  /**
   * A null root means the activity given at creation.
   */
  public void bind(View root) {
    container = (ViewGroup) (root == null
        ? ((Activity) context).findViewById(containerId) : root.findViewById(containerId));
    layer = new FrameLayout(context);
    layer.setBackgroundColor(Color.WHITE);
    // Touches stop at the layer, so the covered content can't be used.
    layer.setClickable(true);
    loadingView = addState(new ProgressBar(context));
    emptyView = addState(createEmptyView());
    TextView error = new TextView(context);
    error.setText("加载失败，请检查网络");
    errorView = addState(error);
    // The layer is attached only once all three state views are in it. showContent then hides it,
    // so the content is what shows after bind.
    ViewUtils.attachToGroup(layer, container);
    showContent();
  }

  private View addState(View view) {
    layer.addView(view, new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    return view;
  }

  /**
   * The layer is made visible first and then only the chosen child is left visible. Switching from
   * loading to error therefore hides the progress bar.
   */
  private void show(View state) {
    layer.setVisibility(View.VISIBLE);
    ViewUtils.showOnlyChild(layer, state);
  }

  /**
   * The container, which holds the content.
   */
  public View getView() {
    return container;
  }

  public View getEmptyView() {
    return emptyView;
  }

  public void showLoading() {
    show(loadingView);
  }

  public void showEmpty() {
    show(emptyView);
  }

  public void showError() {
    show(errorView);
  }

  /**
   * No state view stays visible either, so the empty view's visibility tells whether it shows.
   */
  public void showContent() {
    ViewUtils.showOnlyChild(layer, null);
    layer.setVisibility(View.GONE);
  }
}
