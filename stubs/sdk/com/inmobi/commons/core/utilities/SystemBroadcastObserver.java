// Stand-in for an InMobi SDK internal type, with only the members com/inmobi/ads/ActivityAdCache.java calls.
package com.inmobi.commons.core.utilities;

import java.util.ArrayList;
import java.util.List;

public class SystemBroadcastObserver {
  public interface NetworkChangeListener {
    void onNetworkChanged(boolean available);
  }

  private static final SystemBroadcastObserver instance = new SystemBroadcastObserver();
  private final List<NetworkChangeListener> listeners = new ArrayList<>();

  public static SystemBroadcastObserver getInstance() {
    return instance;
  }

  public void addListener(String action, NetworkChangeListener listener) {
    listeners.add(listener);
  }

  public void removeListener(NetworkChangeListener listener, String action) {
    listeners.remove(listener);
  }
}
