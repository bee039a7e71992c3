/*
 * Rebuilds the board state's element list from the items of every layer group, in group order. It
 * then refreshes the collector and lays the layers out again with the level data's layer, x and y
 * offsets. The field is given a new list rather than edited, so anyone holding the old list keeps
 * its old contents.
 */
package app.booster;

import app.board.BoardGroup;
import app.board2.LevelBoard;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import java.util.ArrayList;
import java.util.Iterator;

public final class RefreshRunnable implements Runnable
{

    public RefreshRunnable(BoardHolder boardholder)
    {
        holder = boardholder;
    }

    public void run()
    {
        LevelBoard levelboard = holder.level;
        ArrayList arraylist = new ArrayList();
        Iterator iterator = levelboard.layerActors.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            BoardGroup boardgroup = (BoardGroup)iterator.next();
            // The lists are joined in layer order with addAll, so an element found in two groups
            // appears twice.
            arraylist.addAll(boardgroup.items);
        } while(true);
        levelboard.boardState.elements = arraylist;
        levelboard.refreshCollector();
        LevelDataDefinition leveldatadefinition = levelboard.boardState.levelData;
        levelboard.layoutLayers(levelboard.layerActors, leveldatadefinition.getOffsetLayer(), leveldatadefinition.getOffsetX(), leveldatadefinition.getOffsetY());
    }

    public final BoardHolder holder;
}
