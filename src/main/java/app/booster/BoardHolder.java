/*
 * Holds a level board together with its boardState, which is captured once at construction, for
 * the runnables that act on them.
 */
package app.booster;

import app.board2.LevelBoard;
import app.game.covering.LevelState2;

public final class BoardHolder
{

    public BoardHolder(LevelBoard levelboard1)
    {
        level = levelboard1;
        state = levelboard1.boardState;
    }

    public final LevelBoard level;
    public final LevelState2 state;
}
