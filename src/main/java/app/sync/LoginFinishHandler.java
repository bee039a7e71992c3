/*
 * Last chain step. It copies result and msg from params into a new CallbackData, attaches the
 * whole params map as data, and returns it to the LorroLixCallback stored under callback. With no
 * callback it does nothing, and it never advances the chain.
 */
package app.sync;

import com.lorrolix.common.LorroLixCallback;

import app.chain.ChainHandler;
import app.ui2.CallbackAdapter;
import app.util.Logger;

import java.util.Map;

public final class LoginFinishHandler extends ChainHandler {

    @Override
    public void handle(final Map<String, Object> params, final CallbackAdapter chain) {
        Logger.debug("FinishHandler.handle() - params=" + params + ",chain=" + chain);
        final LorroLixCallback callback = (LorroLixCallback) params.get("callback");
        if (callback != null) {
            LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
            data.result = (Boolean) params.get("result");
            data.msg = params.get("msg").toString();
            data.data = params;
            callback.callback(data);
        }
    }

}
