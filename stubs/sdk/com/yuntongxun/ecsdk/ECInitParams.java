// Stand-in for the Yuntongxun VoIP SDK's login parameters.
package com.yuntongxun.ecsdk;

import android.text.TextUtils;

public class ECInitParams {
  public enum LoginAuthType {
    NORMAL_AUTH
  }

  public enum LoginMode {
    FORCE_LOGIN
  }

  String userid;
  String appKey;
  String token;
  LoginAuthType authType;
  LoginMode mode;

  public static ECInitParams createParams() {
    return new ECInitParams();
  }

  public void setUserid(String userid) {
    this.userid = userid;
  }

  public void setAppKey(String appKey) {
    this.appKey = appKey;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setAuthType(LoginAuthType authType) {
    this.authType = authType;
  }

  public void setMode(LoginMode mode) {
    this.mode = mode;
  }

  public boolean validate() {
    return !TextUtils.isEmpty(userid) && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(token)
        && authType != null && mode != null;
  }
}
