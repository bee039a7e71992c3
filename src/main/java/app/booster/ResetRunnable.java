/*
 * Clears the board's dirty flag and then lets the controller check whether the level is finished.
 */
package app.booster;

public final class ResetRunnable
    implements Runnable
{

    public ResetRunnable(BoardController boardcontroller)
    {
        owner = boardcontroller;
    }

    public void run()
    {
        owner.state.dirty = false;
        owner.tryFinish();
    }

    public final BoardController owner;
}
