/* Stand-in for the ad SDK that ads/ and MyApplication call, which cannot be had here: no ad ever loads or shows. */
package adsdk;

public class FullScreenCallback {
    public void onDismissed() {
    }

    public void onShowFailed(ShowError error) {
    }
}
