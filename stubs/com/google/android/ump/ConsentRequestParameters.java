// Stand-in for the User Messaging Platform SDK: the parameters of a consent information update.
package com.google.android.ump;

public class ConsentRequestParameters {

	public static class Builder {
		public Builder setConsentDebugSettings(ConsentDebugSettings consentDebugSettings) {
			return this;
		}

		public ConsentRequestParameters build() {
			return new ConsentRequestParameters();
		}
	}
}
