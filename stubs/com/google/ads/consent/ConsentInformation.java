/* Stand-in for the consent SDK of the ad network, which cannot be had here: no consent update arrives. */
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    private static ConsentInformation instance;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
    }

    /**
     * Ignored here; the real SDK saves the status for getConsentStatus.
     */
    public void setConsentStatus(ConsentStatus status, String source) {
    }
}
