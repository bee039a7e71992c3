/*
 * Click handler bound to one build step: it plays the button sound, then selects that step on its
 * BuildRoomGroup.
 */
package app.buildroom.actions;

import cn.lorrolix.buildroom.entities.BuildStep;
import cn.lorrolix.buildroom.ui.BuildRoomGroup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.util.SoundPlayer;

public final class BuildStepClickListener extends ClickListener {
    public final BuildRoomGroup screen;
    public final BuildStep step;

    public BuildStepClickListener(BuildRoomGroup screen, BuildStep step) {
        this.screen = screen;
        this.step = step;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        // The step is chosen through the static selectStep, which receives the owning group
        // explicitly.
        BuildRoomGroup.selectStep(this.screen, this.step);
    }
}
