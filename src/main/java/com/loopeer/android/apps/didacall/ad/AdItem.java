/*
 * Plain mutable holder filled by AdCache.onAdLoaded. The two upload flags start false, and nothing
 * in this class sets them.
 */
package com.loopeer.android.apps.didacall.ad;

import com.inmobi.ads.InMobiNative;
import com.loopeer.android.apps.didacall.model.AdInfo;

/**
 * One loaded native ad of a placement: its content and the InMobi object its view and click
 * reports go to. The flags keep each report to once per ad.
 */
public class AdItem {
    public long placeId;
    public AdInfo ad;
    public InMobiNative inMobiNative;
    public boolean isUploadViewEvent;
    public boolean isUploadClickEvent;
}
