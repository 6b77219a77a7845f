package betis.glucksradde;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/** Class to handle all interactions with the User Messaging Platform (UMP) SDK. */
public class MobileAdsConsentManager {
  private static MobileAdsConsentManager instance;

  private final ConsentInformation consentInformation;

  /** Private constructor. */
  private MobileAdsConsentManager(Context context) {
    this.consentInformation = UserMessagingPlatform.getConsentInformation(context);
  }

  /** Interface definition for a callback to be invoked when consent gathering is complete. */
  public interface OnConsentGatheringCompleteListener {
    void consentGatheringComplete(FormError error);
  }

  /** Returns the shared instance, creating it on first use. */
  public static MobileAdsConsentManager getInstance(Context context) {
    if (instance == null) {
      instance = new MobileAdsConsentManager(context);
    }
    return instance;
  }

  /** Returns true if consent is not required, or required and obtained. */
  public boolean canRequestAds() {
    return consentInformation.canRequestAds();
  }

  /** Returns true if privacy options are required. */
  public boolean isPrivacyOptionsRequired() {
    return consentInformation.getPrivacyOptionsRequirementStatus()
        == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
  }

  /** Helper method to call the UMP SDK methods to request consent information and load/show a consent form if necessary. */
  public void gatherConsent(
      Activity activity, OnConsentGatheringCompleteListener onConsentGatheringCompleteListener) {

    ConsentDebugSettings debugSettings =
        new ConsentDebugSettings.Builder(activity)
            .build();
    

    ConsentRequestParameters params =
        new ConsentRequestParameters.Builder().setConsentDebugSettings(debugSettings).build();
    // Requesting an update to consent information should be called on every app launch.
    consentInformation.requestConsentInfoUpdate(
        activity,
        params,
        () ->
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                activity,
                loadAndShowError ->  {
                  // Consent has been gathered.
                  onConsentGatheringCompleteListener.consentGatheringComplete(loadAndShowError);
                }),
        requestConsentError -> {
          onConsentGatheringCompleteListener.consentGatheringComplete(requestConsentError);
        });
  }

  /** Helper method to call the UMP SDK method to show the privacy options form. */
  public void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener) {
    UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener);
  }
}
