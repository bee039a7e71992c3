/*
 * Snaps the element to scale 1, then queues a 0.1 second action that grows it to 1.2 on both axes,
 * so the grow always starts from normal size.
 */
package app.booster;

import app.game.covering.Element;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class ScaleUpRunnable implements Runnable
{

    public ScaleUpRunnable(Element target)
    {
        actor = target;
    }

    public void run()
    {
        actor.setScale(1F);
        actor.addAction(Actions.scaleTo(1.2F, 1.2F, 0.1F));
    }

    public final Element actor;
}
