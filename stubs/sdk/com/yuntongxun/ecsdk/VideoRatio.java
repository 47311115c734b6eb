// Stand-in for the Yuntongxun VoIP SDK's video ratio (no video calls are made).
package com.yuntongxun.ecsdk;

public class VideoRatio {
}
