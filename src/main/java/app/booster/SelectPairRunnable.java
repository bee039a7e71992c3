/*
 * Moves two elements into the combo queue as one step when the queue accepts the pair. Each
 * element is placed at its sorted insert index, removed from the board state and attached to the
 * queue. The queue is then laid out, the progress bar is updated and matches are exploded.
 * Afterwards the move is recorded, every element adjacent to either one is triggered and item
 * states are refreshed.
 */
package app.booster;

import app.board2.ComboQueueView;
import app.board2.LevelBoard;
import app.board2.LevelPanel;
import app.game.covering.Element;
import app.game.covering.LevelState2;
import app.util.SoundPlayer;
import game.match.util.MatchUtils;
import java.util.ArrayList;

public final class SelectPairRunnable
    implements Runnable
{

    public SelectPairRunnable(BoardController boardcontroller, ComboQueueView comboqueueview, Element element, Element element1, boolean flag)
    {
        controller = boardcontroller;
        resolver = comboqueueview;
        first = element;
        second = element1;
        flag1 = flag;
    }

    public void run()
    {
        boolean flag;
        // If the check fails, nothing changes, not even the move record.
        if(!resolver.hasValidMove(first, second, flag1))
        {
            flag = false;
        } else
        {
            SoundPlayer.play("game/sound.element.select");
            // Both spawn counts are reset before the elements leave the board.
            first.spawnCount = 0;
            second.spawnCount = 0;
            LevelState2 levelstate2 = resolver.state;
            int i = MatchUtils.findInsertIndex(first, levelstate2.slots);
            levelstate2.removeElement(first);
            resolver.insertAt(first, i);
            resolver.attachToQueue(first);
            // The second index is looked up only after the first element has been placed in the
            // queue.
            int j = MatchUtils.findInsertIndex(second, levelstate2.slots);
            levelstate2.removeElement(second);
            resolver.insertAt(second, j);
            resolver.attachToQueue(second);
            resolver.relayoutElements();
            LevelPanel levelpanel = resolver.controller.topView;
            synchronized(levelpanel)
            {
                levelpanel.levelView.refresh();
                int k = levelpanel.levelView.count;
                levelpanel.layout.progressBar.progress = k;
            }
            resolver.explodeMatches();
            flag = true;
        }
        if(flag)
        {
            controller.markMoved(flag1, false);
            LevelBoard levelboard = controller.level;
            Element[] pair = new Element[] {
                first, second
            };
            // every element linked to either moved element is updated once
            ArrayList linked = new ArrayList();
            for(int i = 0; i < 2; i++)
            {
                // Adjacency is taken from the board's full element list.
                for(Element element : (ArrayList<Element>)MatchUtils.getAdjacent(pair[i], levelboard.boardState.elements))
                {
                    if(!linked.contains(element))
                        linked.add(element);
                }
            }
            if(linked.size() > 0)
            {
                for(Element element : (ArrayList<Element>)linked)
                    element.trigger();
            }
            // When flag1 is true, the refresh runs with both arguments false.
            controller.level.refreshItemStates(!flag1, !flag1);
        }
    }

    public final BoardController controller;
    public final Element first;
    public final boolean flag1;
    public final ComboQueueView resolver;
    public final Element second;
}
