/*
 * Wraps a level board and its state, records moves and moves a tapped element into the combo
 * queue. placeElement inserts the element into the queue, updates the progress bar and explodes
 * matches, then calls markMoved and refreshes neighbours and item states. tryFinish starts level
 * completion once the state reports finished. The state field is the board's boardState, captured
 * at construction.
 */
package app.booster;

import app.board2.ComboQueueView;
import app.board2.LevelBoard;
import app.board2.LevelPanel;
import app.game.covering.ConverterElement;
import app.game.covering.Element;
import app.game.covering.LevelState2;
import app.util.SoundPlayer;
import game.autoplay.SolverState;
import game.match.util.MatchUtils;
import java.util.ArrayList;
import app.time.TimeUtil;

public final class BoardController
{

    public BoardController(LevelBoard levelboard1)
    {
        new ArrayList(3);
        level = levelboard1;
        state = levelboard1.boardState;
    }

    /**
     * Stamps the state with the current time and the given lock flag; when flag1 is true it also
     * stamps the solver stats' update time.
     */
    public void markMoved(boolean flag, boolean flag1)
    {
        long l1 = TimeUtil.now();
        LevelState2 levelstate2 = state;
        levelstate2.lastTick = l1;
        levelstate2.locked = flag;
        if(flag1)
        {
            SolverState solverstate = levelstate2.stats;
            solverstate.updatedAt = TimeUtil.now();
        }
    }

    public void placeElement(Element element, boolean flag)
    {
        // Undimming and turning off the glow happen first, so they take effect even when the queue
        // then refuses the element.
        element.undim();
        ConverterElement converterelement = element.glow;
        if(converterelement != null)
            converterelement.active = false;
        ComboQueueView comboqueueview = level.session.centerPanel;
        boolean flag1;
        // A full queue refuses the element unless flag is true, which forces the insert past
        // capacity. For example, with 7 slots and a capacity of 7, flag false skips the insert and
        // every refresh.
        if(comboqueueview.state.slots.size() >= comboqueueview.state.capacity && !flag)
        {
            flag1 = false;
        } else
        {
            SoundPlayer.play("game/sound.element.select");
            LevelState2 levelstate2 = comboqueueview.state;
            // The insert index is found before the element is removed from the state, and that
            // index is then used for the queue insert.
            int i = MatchUtils.findInsertIndex(element, levelstate2.slots);
            levelstate2.removeElement(element);
            comboqueueview.insertAt(element, i);
            comboqueueview.attachToQueue(element);
            comboqueueview.relayoutElements();
            LevelPanel levelpanel = comboqueueview.controller.topView;
            // The refresh and the progress write run under the panel's lock, so the count that is
            // read belongs to that refresh.
            synchronized(levelpanel)
            {
                levelpanel.levelView.refresh();
                int j = levelpanel.levelView.count;
                levelpanel.layout.progressBar.progress = j;
            }
            comboqueueview.explodeMatches();
            flag1 = true;
        }
        if(flag1)
        {
            markMoved(flag, false);
            level.refreshNeighbors(element);
            // When the insert was forced, both refresh arguments are false.
            level.refreshItemStates(!flag, !flag);
        }
    }

    public void tryFinish()
    {
        LevelState2 levelstate2 = state;
        if(levelstate2.isFinished())
        {
            // scoring is set before the session is asked to complete the level.
            levelstate2.scoring = true;
            level.session.completeLevel();
        }
    }

    public final LevelBoard level;
    public final LevelState2 state;
}
