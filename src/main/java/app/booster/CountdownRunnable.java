/*
 * Clears the board's dirty flag and decrements the element's hit counter. While the count stays
 * above zero, it plays the collect sound and a happy animation, then queues a looping idle. When
 * the count reaches zero, it marks the counter's layer dirty, plays the explode sound and starts
 * the explode animation with a ClearLevelTask.
 */
package app.booster;

import app.game.covering.ClearLevelTask;
import app.game.covering.Element;
import app.game.covering.MagicHatHolder;
import app.util.SoundPlayer;

public final class CountdownRunnable implements Runnable
{

    public CountdownRunnable(BoardController controller, Element element)
    {
        boardController = controller;
        this.element = element;
    }

    public void run()
    {
        boardController.state.dirty = false;
        MagicHatHolder magichatholder = element.counter;
        // This is a pre-decrement. A count of 2 becomes 1 and takes the happy branch; a count of 1
        // becomes 0 and explodes.
        if(--magichatholder.count > 0)
        {
            SoundPlayer.play("game/sound.magichat.collect");
            magichatholder.spine.playAnimation("happy", false);
            magichatholder.spine.queueAnimation("idle", true, null);
            return;
        } else
        {
            magichatholder.layer.dirty = true;
            SoundPlayer.play("game/sound.magichat.explode");
            magichatholder.spine.playAnimation("explode", false, new ClearLevelTask(magichatholder));
            return;
        }
    }

    public final BoardController boardController;
    public final Element element;
}
