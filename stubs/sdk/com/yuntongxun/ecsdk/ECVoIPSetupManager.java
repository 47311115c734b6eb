// Stand-in for the Yuntongxun VoIP SDK's audio settings: mute and hands-free are kept.
package com.yuntongxun.ecsdk;

public class ECVoIPSetupManager {
  private boolean mute;
  private boolean loudSpeaker;

  public boolean getMuteStatus() {
    return mute;
  }

  public void setMute(boolean mute) {
    this.mute = mute;
  }

  public boolean getLoudSpeakerStatus() {
    return loudSpeaker;
  }

  /**
   * This stores the flag; audio output stays unchanged.
   */
  public void enableLoudSpeaker(boolean enable) {
    loudSpeaker = enable;
  }
}
