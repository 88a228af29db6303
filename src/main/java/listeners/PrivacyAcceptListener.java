/*
 * Records that the privacy notice was accepted under the AcceptPrivacy key, sets ad consent to
 * PERSONALIZED in the consent SDK and closes the consent dialog if there is one.
 */
package listeners;

import android.view.View;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityHome;

public class PrivacyAcceptListener implements View.OnClickListener {
  public final ActivityHome home;

  public PrivacyAcceptListener(ActivityHome home) {
    this.home = home;
  }

  @Override
  public void onClick(View view) {
    home.preferences.editor.putBoolean("AcceptPrivacy", true);
    home.preferences.editor.apply();
    ConsentInformation consentInformation;
    // Any exception from the consent SDK is printed and swallowed, so the saved flag stays and the
    // dialog still closes.
    try {
      consentInformation = ConsentInformation.getInstance((home).getApplicationContext());
      consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED, "programmatic");
    } catch (Exception e) {
      e.printStackTrace();
    }
    // consentDialog can be null when no dialog was created, and this check skips the cancel in
    // that case.
    if(home.consentDialog != null)
      home.consentDialog.cancel();
  }
}
