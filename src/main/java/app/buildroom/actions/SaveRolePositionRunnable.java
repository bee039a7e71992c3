/*
 * Saves the pet actor's current x and y as the position of its build role, re-enables touch on the
 * group, and plays the pet's idle mood.
 */
package app.buildroom.actions;

import app.pet.role.RoleActor;
import cn.lorrolix.buildroom.entities.BuildRoleDefine;
import cn.lorrolix.buildroom.ui.BuildRoomGroup;
import cn.lorrolix.buildroom.utils.BuildStepHelper;

public final class SaveRolePositionRunnable implements Runnable {
    public final BuildRoomGroup screen;
    public final BuildRoleDefine role;
    public final RoleActor pet;

    public SaveRolePositionRunnable(BuildRoomGroup screen, BuildRoleDefine role, RoleActor pet) {
        this.screen = screen;
        this.role = role;
        this.pet = pet;
    }

    @Override
    public void run() {
        BuildStepHelper.getInstance().setRolePosition(this.role.getId(), this.pet.getX(), this.pet.getY());
        // Touch turns back on only once the position has been saved.
        this.screen.setCanTouch(true);
        this.pet.playIdleMood();
    }
}
