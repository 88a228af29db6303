/* Stand-in for the Unity Ads SDK, which cannot be had here: no ad is ever ready or shown. */
package com.unity3d.services.banners;

/**
 * Empty, while Unity's class carries an error code and message.
 */
public class BannerErrorInfo {
}
