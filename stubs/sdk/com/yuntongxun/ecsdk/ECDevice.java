// Stand-in for the Yuntongxun VoIP SDK's device: init and login report success on the main thread.
package com.yuntongxun.ecsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ECDevice {
  public enum ECConnectState {
    CONNECT_FAILED,
    CONNECT_SUCCESS
  }

  public interface InitListener {
    void onInitialized();

    void onError(Exception e);
  }

  public interface OnECDeviceConnectListener {
    void onConnect();

    void onDisconnect(ECError error);

    void onConnectState(ECConnectState state, ECError error);
  }

  private static final ECVoIPCallManager callManager = new ECVoIPCallManager();
  private static final ECVoIPSetupManager setupManager = new ECVoIPSetupManager();
  private static boolean initialized;
  private static OnECDeviceConnectListener connectListener;
  public static String loggedInUser;

  public static boolean isInitialized() {
    return initialized;
  }

  public static void initial(Context context, InitListener listener) {
    new Handler(Looper.getMainLooper()).post(() -> {
      initialized = true;
      listener.onInitialized();
    });
  }

  public static void setOnDeviceConnectListener(OnECDeviceConnectListener listener) {
    connectListener = listener;
  }

  /**
   * This ignores the app key, token and validate() and always connects, whereas the real SDK signs
   * in with its server and can fail.
   */
  public static void login(ECInitParams params) {
    new Handler(Looper.getMainLooper()).post(() -> {
      loggedInUser = params.userid;
      if (connectListener != null) {
        connectListener.onConnect();
        connectListener.onConnectState(ECConnectState.CONNECT_SUCCESS, new ECError(200));
      }
    });
  }

  public static ECVoIPCallManager getECVoIPCallManager() {
    return callManager;
  }

  public static ECVoIPSetupManager getECVoIPSetupManager() {
    return setupManager;
  }
}
