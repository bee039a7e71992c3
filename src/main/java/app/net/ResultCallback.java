package app.net;

/**
 * Receives the outcome of one request to the game's server.
 */
public interface ResultCallback {

	void callback(CallbackData callbackData);

	/**
	 * success is true after a 2xx answer that could be read; message says what happened and data
	 * holds what the request returns (records, a new id, a count).
	 */
	class CallbackData {
		public boolean success;
		public String message;
		public Object data;

		@Override
		public String toString() {
			return "CallbackData{success=" + success + ", message='" + message + '\'' + ", data=" + data + '}';
		}
	}
}
