/*
 * Handles the reply for a pet record: on success it sets the returned id and the user's id, then
 * persists the record through writePetInfo.
 */
package app.alrobex.store;

import cn.lorrolix.alrobex.restful.entities.PetInfo;
import app.user.GameUser;
import app.net.ResultCallback;

public final class PetInfoCallback implements ResultCallback {
    public final GameUser user;
    public final PetInfo info;

    public PetInfoCallback(PetInfo info, GameUser user) {
        this.info = info;
        this.user = user;
    }

    @Override
    public void callback(CallbackData callbackData) {
        if (callbackData.success) {
            // The success data is cast to Integer.
            Integer petId = (Integer) callbackData.data;
            this.info.setId(petId);
            this.info.setUserId(this.user.user.getId());
            AlroBexStore.getInstance().writePetInfo(this.info);
        }
    }
}
