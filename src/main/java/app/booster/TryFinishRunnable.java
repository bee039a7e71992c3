/*
 * Defers the controller's finish check, which starts level completion once the board state reports
 * finished.
 */
package app.booster;

public final class TryFinishRunnable
    implements Runnable
{

    public TryFinishRunnable(BoardController boardcontroller1)
    {
        owner = boardcontroller1;
    }

    public void run()
    {
        owner.tryFinish();
    }

    public final BoardController owner;
}
