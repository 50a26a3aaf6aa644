package com.dalrenix.community.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Replaces Robolectric's TabHost shadow, which keeps the tab widget empty, so that the real
 * TabHost code runs (the host's part).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
