/*
 * Handles the server reply to saving an AlroBex. On success it sets the returned id on the held
 * AlroBex and stores it through AlroBexStore. The shared params then move on through chain.advance
 * whether or not the save succeeded.
 */
package app.sync;

import cn.lorrolix.alrobex.restful.entities.AlroBex;

import app.net.ResultCallback;
import app.alrobex.store.AlroBexStore;
import app.ui2.CallbackAdapter;

import java.util.Map;

public final class AlroBexSaveCallback implements ResultCallback {

    public final AlroBex alroBex;
    public final CallbackAdapter chain;
    public final Map params;

    public AlroBexSaveCallback(final AlroBex alroBex, final CallbackAdapter chain, final Map params) {
        this.alroBex = alroBex;
        this.chain = chain;
        this.params = params;
    }

    @Override
    public void callback(final CallbackData callbackData) {
        if (callbackData.success) {
            // The reply data is cast straight to Integer, so the save service must return the new
            // id as an Integer.
            final Integer id = (Integer) callbackData.data;
            alroBex.setId(id);
            AlroBexStore.getInstance().saveAlroBex(alroBex);
        }
        chain.advance(params);
    }

}
