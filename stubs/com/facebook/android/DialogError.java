package com.facebook.android;

/**
 * Stand-in for the Facebook Android SDK's dialog error, not the real service.
 */
public class DialogError extends Throwable {
	private static final long serialVersionUID = 1L;

	public DialogError(String message) {
		super(message);
	}
}
