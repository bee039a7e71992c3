/*
 * Result callback that advances the chain with the same params whatever the call returned, since
 * it never reads cd.
 */
package app.sync;

import app.ui2.CallbackAdapter;
import app.net.ResultCallback;

import java.util.Map;

public final class ContinueCallback implements ResultCallback {
	
	public final CallbackAdapter handler;
	public final Map params;

	public ContinueCallback(CallbackAdapter handler, Map params) {
		super();
		this.handler = handler;
		this.params = params;
	}

	@Override
	public void callback(CallbackData cd) {
		handler.advance(params);
	}
}
