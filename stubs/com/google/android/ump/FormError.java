// Stand-in for the User Messaging Platform SDK (not served by any registry here): a consent form error.
package com.google.android.ump;

public class FormError {

	private final int errorCode;
	private final String message;

	public FormError(int errorCode, String message) {
		this.errorCode = errorCode;
		this.message = message;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getMessage() {
		return message;
	}
}
