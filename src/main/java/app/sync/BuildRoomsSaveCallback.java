/*
 * Completes the batch upload of local build rooms. On success each room gets its server id by
 * position and is saved locally. The chain then advances whether the upload succeeded or not.
 */
package app.sync;

import cn.lorrolix.buildroom.utils.BuildStepHelper;
import cn.lorrolix.restful.entity.BuildRoom;

import app.net.ResultCallback;
import app.ui2.CallbackAdapter;

import java.util.List;
import java.util.Map;

public final class BuildRoomsSaveCallback implements ResultCallback {

    public final List buildRooms;
    public final CallbackAdapter chain;
    public final Map params;

    public BuildRoomsSaveCallback(final List buildRooms, final CallbackAdapter chain, final Map params) {
        this.buildRooms = buildRooms;
        this.chain = chain;
        this.params = params;
    }

    @Override
    public void callback(final CallbackData callbackData) {
        if (callbackData.success) {
            // Server ids come back in the same order as the saved rooms
            final List ids = (List) callbackData.data;
            // Pairing by index needs equal lengths. For example, 3 rooms with 3 ids give room 0
            // ids[0], room 1 ids[1] and so on, while 3 rooms with 2 ids set and save none.
            if (ids != null && ids.size() == buildRooms.size()) {
                for (int i = 0; i < ids.size(); i++) {
                    BuildRoom room = (BuildRoom) buildRooms.get(i);
                    room.setId((Integer) ids.get(i));
                    BuildStepHelper.getInstance().saveBuildRoom(room);
                }
            }
        }
        chain.advance(params);
    }

}
