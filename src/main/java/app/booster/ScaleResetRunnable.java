/*
 * Queues a 0.1 second action that scales the element back to 1 on both axes from whatever scale it
 * has now.
 */
package app.booster;

import app.game.covering.Element;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class ScaleResetRunnable implements Runnable
{

    public ScaleResetRunnable(Element target)
    {
        actor = target;
    }

    public void run()
    {
        actor.addAction(Actions.scaleTo(1.0F, 1.0F, 0.1F));
    }

    public final Element actor;
}
