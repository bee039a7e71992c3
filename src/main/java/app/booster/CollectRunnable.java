/*
 * Gathers the non-null elements from a map keyed by grid position and passes them to the board
 * group as its items. Which entries are kept depends on the group's type. For an item board, only
 * keys whose z equals its layer index are kept. For an island board, keys with z of 100 or more
 * are kept. Any other group type is passed an empty list.
 */
package app.booster;

import app.board.BoardGroup;
import app.board.IslandBoard;
import app.board.ItemBoard;
import app.game.covering.Element;
import com.badlogic.gdx.math.GridPoint3;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import layer.LayerData;

public final class CollectRunnable
    implements Runnable
{

    public CollectRunnable(BoardGroup boardgroup, HashMap map1)
    {
        group = boardgroup;
        map = map1;
    }

    public void run()
    {
        ArrayList arraylist = new ArrayList();
        if(group instanceof ItemBoard)
        {
            LayerData layerdata = ((ItemBoard)group).layerData;
            Iterator iterator = map.keySet().iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                GridPoint3 gridpoint3 = (GridPoint3)iterator.next();
                Element element = (Element)map.get(gridpoint3);
                // With a layer index of 2, for example, the key (3, 4, 2) is kept and (3, 4, 1) is
                // skipped.
                if(gridpoint3.z == layerdata.index && element != null)
                    arraylist.add(element);
            } while(true);
        } else
        if(group instanceof IslandBoard)
        {
            Iterator iterator1 = map.keySet().iterator();
            do
            {
                if(!iterator1.hasNext())
                    break;
                GridPoint3 gridpoint31 = (GridPoint3)iterator1.next();
                Element element1 = (Element)map.get(gridpoint31);
                // The threshold is inclusive: a z of 100 is kept and 99 is not.
                if(gridpoint31.z >= 100 && element1 != null)
                    arraylist.add(element1);
            } while(true);
        }
        // setItems is called in every branch, even when the list is empty.
        group.setItems(arraylist);
    }

    public final BoardGroup group;
    public final Map map;
}
