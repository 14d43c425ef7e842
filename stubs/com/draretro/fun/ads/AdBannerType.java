/* Stand-in (stubs/) for the ad SDK: where a banner is placed. */
package com.draretro.fun.ads;

public enum AdBannerType {
    CENTER_BOTTOM
}
