// Stand-in for the Yuntongxun VoIP SDK's error.
package com.yuntongxun.ecsdk;

public class ECError {
  public final int errorCode;

  public ECError(int errorCode) {
    this.errorCode = errorCode;
  }
}
