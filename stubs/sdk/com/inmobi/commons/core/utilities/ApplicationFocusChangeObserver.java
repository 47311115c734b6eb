// Stand-in for an InMobi SDK internal type, with only the members com/inmobi/ads/ActivityAdCache.java calls.
package com.inmobi.commons.core.utilities;

import java.util.ArrayList;
import java.util.List;

public class ApplicationFocusChangeObserver {
  public interface FocusChangeListener {
    void onFocusChanged(boolean activityInFocus);
  }

  private static final ApplicationFocusChangeObserver instance = new ApplicationFocusChangeObserver();
  private final List<FocusChangeListener> listeners = new ArrayList<>();

  public static ApplicationFocusChangeObserver getInstance() {
    return instance;
  }

  public void addListener(FocusChangeListener listener) {
    listeners.add(listener);
  }

  public void removeListener(FocusChangeListener listener) {
    listeners.remove(listener);
  }
}
