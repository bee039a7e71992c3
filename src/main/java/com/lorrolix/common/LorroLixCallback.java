package com.lorrolix.common;

/**
 * Receives the result of a platform call (sign-in, purchase, rewarded video, server request).
 */
public interface LorroLixCallback {

	void callback(CallbackData callbackData);

	/**
	 * result tells success; msg is a locale key or a short status; data carries what the call
	 * returns (a user, a map...).
	 */
	class CallbackData {
		public boolean result;
		public String msg;
		public Object data;

		public CallbackData() {
		}
	}
}
