/*
 * Completes the batch upload of pet infos. On success each pet info receives its server id by
 * position and is written to AlroBexStore. The chain advances whatever the outcome.
 */
package app.sync;

import cn.lorrolix.alrobex.restful.entities.PetInfo;

import app.net.ResultCallback;
import app.alrobex.store.AlroBexStore;
import app.ui2.CallbackAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PetInfosSaveCallback implements ResultCallback {

    public final List petInfos;
    public final CallbackAdapter chain;
    public final Map params;

    public PetInfosSaveCallback(final ArrayList petInfos, final CallbackAdapter chain, final Map params) {
        this.petInfos = petInfos;
        this.chain = chain;
        this.params = params;
    }

    @Override
    public void callback(final CallbackData callbackData) {
        if (callbackData.success) {
            // Server ids come back in the same order as the saved pet infos
            final List ids = (List) callbackData.data;
            // Ids are applied only when both lists have the same size. For example, 4 pet infos
            // with 4 ids pair index 0 with ids[0] onward, while 4 pet infos with 3 ids write none.
            if (ids != null && ids.size() == petInfos.size()) {
                for (int i = 0; i < ids.size(); i++) {
                    PetInfo petInfo = (PetInfo) petInfos.get(i);
                    petInfo.setId((Integer) ids.get(i));
                    AlroBexStore.getInstance().writePetInfo(petInfo);
                }
            }
        }
        chain.advance(params);
    }

}
