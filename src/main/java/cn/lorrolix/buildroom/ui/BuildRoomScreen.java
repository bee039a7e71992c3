package cn.lorrolix.buildroom.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.pet.role.RoleActor;
import app.buildroom.actions.PetHappyAnimationOne;

/**
 * Steps of the room screen that run after a build step is done.
 */
public final class BuildRoomScreen {

	public static final class StepHandler {

		/**
		 * Runs once a step is built and the bags are refreshed: progress and the next step's
		 * reminder follow the new history, and the room's pets cheer.
		 */
		public static final class DoneCallback implements Runnable {
			public final BuildRoomGroup buildRoom;

			public DoneCallback(BuildRoomGroup buildRoom) {
				this.buildRoom = buildRoom;
			}

			@Override
			public void run() {
				buildRoom.updateProgress();
				buildRoom.refreshNextReminder();
				for (Actor role : buildRoom.roleLayer.getChildren()) {
					if (role instanceof RoleActor) {
						new PetHappyAnimationOne((RoleActor) role).run();
					}
				}
			}
		}
	}
}
