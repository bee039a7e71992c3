/*
 * Handles the reply for a pet-system save: on success it fills in the ids and stores the system
 * locally, and on failure it does nothing.
 */
package app.alrobex.store;

import cn.lorrolix.alrobex.restful.entities.AlroBex;
import app.user.GameUser;
import app.net.ResultCallback;

public final class AlroBexCallback implements ResultCallback {
    public final GameUser user;
    public final AlroBex system;

    public AlroBexCallback(AlroBex system, GameUser user) {
        this.system = system;
        this.user = user;
    }

    @Override
    public void callback(CallbackData callbackData) {
        if (callbackData.success) {
            // The success data is cast to Integer and used as the system id.
            Integer systemId = (Integer) callbackData.data;
            this.system.setId(systemId);
            this.system.setUserId(this.user.user.getId());
            AlroBexStore.getInstance().saveAlroBex(this.system);
        }
    }
}
