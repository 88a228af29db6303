/* Stand-in for the consent SDK of the ad network, which cannot be had here: no consent update arrives. */
package com.google.ads.consent;

public enum ConsentStatus {
    /**
     * Only PERSONALIZED here; the real enum also has NON_PERSONALIZED and UNKNOWN.
     */
    PERSONALIZED
}
