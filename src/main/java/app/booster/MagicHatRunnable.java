package app.booster;

import animation.AnimationListener;
import app.match3.animator.MagicHatState;
import app.match3.animator.MagicHatStateImpl;
import app.match3.element.HitCountElement;
import app.match3.element.RemoveElementTask;
import app.util.SoundPlayer;

/**
 * Clears the board's dirty flag and plays the magic hat stage that matches the element's hits
 * left. At 2 and 1 it plays the collect sound and a one-shot explode stage, then queues the next
 * looping idle. At 0 it plays the explode sound and the final stage, whose listener wraps a
 * RemoveElementTask built with the try-finish callback. Any other count does nothing beyond
 * clearing the flag.
 */
public final class MagicHatRunnable implements Runnable
{

    public MagicHatRunnable(BoardController boardcontroller, HitCountElement hitcountelement, TryFinishRunnable tryfinishrunnable)
    {
        controller = boardcontroller;
        state = hitcountelement;
        callback = tryfinishrunnable;
    }

    public void run()
    {
        controller.state.dirty = false;
        HitCountElement hitcountelement = state;
        // hitsLeft is read as it stands; this method never changes it.
        switch(hitcountelement.hitsLeft)
        {
            default:
                break;

            // With 2 hits left, stage one explodes and then idle2 loops.
            case 2: // '\002'
            {
                SoundPlayer.play("game/sound.magichat.collect");
                // The animator must be a MagicHatStateImpl, or this cast throws
                // ClassCastException.
                MagicHatState magichatstate = (MagicHatStateImpl)hitcountelement.animator;
                magichatstate.spine.setAnimation("explode1", false);
                magichatstate.spine.addAnimation("idle2", true);
                break;
            }

            // With 1 hit left, stage two explodes and then idle3 loops.
            case 1: // '\001'
            {
                SoundPlayer.play("game/sound.magichat.collect");
                MagicHatState magichatstate = (MagicHatStateImpl)hitcountelement.animator;
                magichatstate.spine.setAnimation("explode2", false);
                magichatstate.spine.addAnimation("idle3", true);
                break;
            }

            case 0: // '\0'
            {
                SoundPlayer.play("game/sound.magichat.explode");
                MagicHatState magichatstate = (MagicHatStateImpl)hitcountelement.animator;
                RemoveElementTask removeelementtask = new RemoveElementTask(hitcountelement, callback);
                // Only this case attaches a listener, and only through that listener can the
                // removal task and the finish callback run.
                magichatstate.spine.setAnimation("explode3", false).setListener(new AnimationListener(removeelementtask));
                break;
            }
        }
    }

    public final Runnable callback;
    public final BoardController controller;
    public final HitCountElement state;
}
