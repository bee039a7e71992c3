package app.net;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

import app.net.ResultCallback.CallbackData;
import app.util.Logger;

/**
 * Sends the REST requests of the server services and turns each answer into one CallbackData.
 */
public class RestClient {

	/** Reads the body of a 2xx answer into callbackData. */
	public interface BodyReader {
		void read(String content, CallbackData callbackData) throws Exception;
	}

	/** Reads the id the server gave a new record. */
	public static final BodyReader NEW_ID = new BodyReader() {
		@Override
		public void read(String content, CallbackData callbackData) {
			callbackData.data = Integer.parseInt(content.trim());
		}
	};

	public static Net.HttpRequest request(String method, String url) {
		Net.HttpRequest req = new Net.HttpRequest(method);
		req.setUrl(url);
		req.setHeader("X-API-Key", ApiConfig.config.apiKey);
		req.setHeader("Content-Type", "application/json");
		req.setTimeOut(10000);
		return req;
	}

	/**
	 * Sends req and calls callback once. A status outside 200 to 299, a failure, a cancel or a
	 * body that reader cannot read gives success false with the reason in message. A null reader
	 * leaves the body unread.
	 */
	public static void send(final String name, Net.HttpRequest req, final ResultCallback callback, final BodyReader reader) {
		final CallbackData callbackData = new CallbackData();
		callbackData.success = false;
		callbackData.message = "error";
		Gdx.net.sendHttpRequest(req, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String content = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode < 200 || statusCode >= 300) {
					Logger.warn(name + "() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
				} else {
					try {
						if (reader != null) {
							reader.read(content, callbackData);
						}
						callbackData.success = true;
						callbackData.message = "success";
					} catch (Exception e) {
						Logger.error(name + "() - error, e=" + e.getMessage(), e);
						callbackData.message = "failed,msg=" + e.getMessage();
					}
				}
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger.error(name + ".failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Logger.warn(name + ".cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}
}
