package listeners;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentStatus;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityHome;

/**
 * Consent updates and failures are received but not acted on. The activity argument is not kept.
 */
public class ConsentUpdateListener implements ConsentInfoUpdateListener {
  public ConsentUpdateListener(ActivityHome home) {
  }

  @Override
  public void onConsentInfoUpdated(ConsentStatus consentStatus) {

  }

  @Override
  public void onFailedToUpdateConsentInfo(String errorDescription) {

  }
}
