/*
 * Replaces Robolectric's TabHost and TabSpec shadows with ones that shadow nothing, so the
 * framework's own tab code runs in tests.
 */
package com.loopeer.android.apps.didacall;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the framework's own TabHost run: Robolectric's default shadow puts the tab indicators in the
 * host instead of its TabWidget and changes tabs without it. Named in robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
