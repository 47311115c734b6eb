/*
 * Initializes the ECDevice SDK when needed and logs the signed-in user into it, using the user's
 * phone from UserManager as the user id. init logs in at once if the SDK is already initialized,
 * otherwise from InitListener.onInitialized, and init errors are only logged. login does nothing
 * unless UserManager.isLoggedIn returns true.
 */
package com.loopeer.android.apps.didacall.util;

import android.content.Context;
import android.util.Log;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECInitParams;

public class VoipLoginManager {

    public static final String TAG = VoipLoginManager.class.getSimpleName();

    private static VoipLoginManager instance;

    private final Context appContext;

    /**
     * The first caller's context decides the stored application context; later contexts are
     * ignored.
     */
    public static synchronized VoipLoginManager getInstance(Context context) {
        if (instance == null) {
            instance = new VoipLoginManager(context);
        }
        return instance;
    }

    /**
     * Keeps only the application context, so the singleton does not hold an Activity passed in.
     */
    private VoipLoginManager(Context context) {
        appContext = context.getApplicationContext();
    }

    public void init() {
        if (ECDevice.isInitialized()) {
            login();
        } else {
            ECDevice.initial(appContext, new ECDevice.InitListener() {
                @Override
                public void onInitialized() {
                    login();
                }

                @Override
                public void onError(Exception e) {
                    Log.d(TAG, e.getMessage());
                }
            });
        }
    }

    public void login() {
        if (UserManager.isLoggedIn()) {
            ECInitParams params = ECInitParams.createParams();
            params.setUserid(UserManager.getAccountBalance().phone);
            params.setAppKey("YOUR_APP_KEY");
            params.setToken("YOUR_APP_TOKEN");
            params.setAuthType(ECInitParams.LoginAuthType.NORMAL_AUTH);
            params.setMode(ECInitParams.LoginMode.FORCE_LOGIN);
            // Connection results are only logged: error code 175004 gets its own message, any
            // other failure a generic one, and success a third.
            ECDevice.setOnDeviceConnectListener(new ECDevice.OnECDeviceConnectListener() {
                @Override
                public void onConnect() {
                }

                @Override
                public void onDisconnect(ECError error) {
                }

                @Override
                public void onConnectState(ECDevice.ECConnectState state, ECError error) {
                    if (state == ECDevice.ECConnectState.CONNECT_FAILED) {
                        if (error.errorCode == 175004) {
                            Log.d(TAG, "云通讯异地登录。");
                        } else {
                            Log.d(TAG, "云通讯登录失败。");
                        }

                    } else if (state == ECDevice.ECConnectState.CONNECT_SUCCESS) {
                        Log.d(TAG, "云通讯登录成功。");
                    }
                }
            });
            // ECDevice.login is called only when params.validate returns true; otherwise the
            // attempt ends silently.
            if (params.validate()) {
                ECDevice.login(params);
            }
        }
    }
}
