// Stand-in for Loopeer's autolooppager: a FrameLayout whose ViewPager pages through its data on a timer.
package com.loopeer.android.librarys.autolooppager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AutoLoopLayout extends FrameLayout {
  public static final long INTERVAL_MILLIS = 3000;
  private final ViewPager viewPager;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable next = this::showNext;
  private ILoopAdapter loopAdapter;
  private List<?> data = new ArrayList<>();

  public AutoLoopLayout(Context context) {
    this(context, null);
  }

  public AutoLoopLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    viewPager = new ViewPager(context);
    addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    viewPager.setAdapter(new PagerAdapter() {
      @Override
      public int getCount() {
        return loopAdapter == null ? 0 : data.size();
      }

      @Override
      @SuppressWarnings("unchecked")
      public Object instantiateItem(ViewGroup container, int position) {
        View view = loopAdapter.createView(container, LayoutInflater.from(getContext()), getContext());
        loopAdapter.bindView(view, position, data.get(position));
        container.addView(view);
        return view;
      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
      }

      @Override
      public boolean isViewFromObject(View view, Object object) {
        return view == object;
      }

      @Override
      public int getItemPosition(Object object) {
        return POSITION_NONE;
      }
    });
  }

  public ViewPager getViewPager() {
    return viewPager;
  }

  public void setILoopAdapter(ILoopAdapter loopAdapter) {
    this.loopAdapter = loopAdapter;
  }

  /** Shows the data from its first item and pages on every INTERVAL_MILLIS while attached. */
  public void setData(List<?> data) {
    this.data = data != null ? data : new ArrayList<>();
    viewPager.getAdapter().notifyDataSetChanged();
    viewPager.setCurrentItem(0, false);
    schedule();
  }

  private void schedule() {
    handler.removeCallbacks(next);
    if (isAttachedToWindow() && data.size() > 1) handler.postDelayed(next, INTERVAL_MILLIS);
  }

  private void showNext() {
    viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % data.size(), true);
    schedule();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    schedule();
  }

  @Override
  protected void onDetachedFromWindow() {
    handler.removeCallbacks(next);
    super.onDetachedFromWindow();
  }
}
