// Stand-in for the User Messaging Platform SDK: consent information is updated at once; ads may then be
// requested, and privacy options are required.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {

	public enum PrivacyOptionsRequirementStatus {
		UNKNOWN, REQUIRED
	}

	public interface OnConsentInfoUpdateSuccessListener {
		void onConsentInfoUpdateSuccess();
	}

	public interface OnConsentInfoUpdateFailureListener {
		void onConsentInfoUpdateFailure(FormError formError);
	}

	private boolean updated = false;

	public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
			OnConsentInfoUpdateSuccessListener successListener, OnConsentInfoUpdateFailureListener failureListener) {
		updated = true;
		successListener.onConsentInfoUpdateSuccess();
	}

	public boolean canRequestAds() {
		return updated;
	}

	public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
		return updated ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.UNKNOWN;
	}
}
