/*
 * Completes the upload of the local PK info. On success the server's Integer id is set on it and
 * it is saved locally again. The chain advances after success and failure alike.
 */
package app.sync;

import cn.lorrolix.pk.core.restful.entities.PKInfo;

import app.net.ResultCallback;
import app.ui2.CallbackAdapter;
import cn.lorrolix.pk.core.utils.PkUtils;

import java.util.Map;

public final class PKInfoSaveCallback implements ResultCallback {

    public final PKInfo pkInfo;
    public final CallbackAdapter chain;
    public final Map params;

    public PKInfoSaveCallback(final PKInfo pkInfo, final CallbackAdapter chain, final Map params) {
        this.pkInfo = pkInfo;
        this.chain = chain;
        this.params = params;
    }

    @Override
    public void callback(final CallbackData callbackData) {
        if (callbackData.success) {
            final Integer id = (Integer) callbackData.data;
            pkInfo.setId(id);
            PkUtils.getInstance().saveLocalPkInfo(pkInfo);
        }
        chain.advance(params);
    }

}
