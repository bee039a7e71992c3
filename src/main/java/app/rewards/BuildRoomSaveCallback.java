/*
 * When the save request succeeds, the returned integer id is set on the held room, and the room is
 * then passed to the build-step helper to be stored locally. A failed result does nothing.
 */
package app.rewards;

import cn.lorrolix.buildroom.utils.BuildStepHelper;
import cn.lorrolix.restful.entity.BuildRoom;

public final class BuildRoomSaveCallback implements app.net.ResultCallback {
    public final BuildRoom room;
    public BuildRoomSaveCallback(BuildRoom r) {
        this.room = r;
    }

    @Override
    public final void callback(app.net.ResultCallback.CallbackData callbackData) {
        if (callbackData.success) {
            // The cast requires the success payload to be an Integer; any other type throws
            // ClassCastException.
            Integer id = (Integer) callbackData.data;
            BuildRoom room = this.room;
            room.setId(id);
            BuildStepHelper.getInstance().saveBuildRoom(room);
        }
    }
}
