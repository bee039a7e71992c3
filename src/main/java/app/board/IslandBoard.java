/*
 * Builds stacked island elements from the level data's island map, where each grid point maps to a
 * count. That many elements are created at the point with the single config entry "elements" =
 * "@", and each copy gets layer 100 plus its stack index. addItem keeps the children sorted by
 * layer and lifts each copy by its layer offset, so a stack looks raised.
 */
package app.board;

import com.badlogic.gdx.math.GridPoint2;

import app.board2.LevelBoard;
import app.game.covering.Element;
import app.match.element.ElementFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class IslandBoard extends BoardGroup {
    public IslandBoard(LevelBoard context){
        super(context);
        Map<GridPoint2, Integer> map = level.levelData.getIslandMap();
        Set<GridPoint2> set = map.keySet();
        for (GridPoint2 gridPoint2 : set) {
            int n = map.get(gridPoint2).intValue();
            for (int i = 0; i < n; i++) {
                Map config = new HashMap();
                config.put("elements", "@");
                Element element = ElementFactory.create(
                        gridPoint2.x, gridPoint2.y, config, context);

                // The factory may return null; such copies are skipped and are added neither to
                // the group nor to items.
                if (element != null) {
                    // Example: the third copy at a point has i = 2, so its layer is 102 and
                    // addItem moves it up 8.
                    element.layer = 100 + i;
                    addItem(element);
                    items.add(element);
                }
            }
        }
    }

    @Override
    public final void addItem(Element element) {
        addActor(element);
        getChildren().sort(new LayerComparator());
        // 同一位置叠放的元素每层上移 4
        element.moveBy(0, (element.layer - 100) * 4.0F);
    }

    @Override
    public final void setItems(List<Element> list) {
        // Clears the children first, then detaches each element from any earlier parent before
        // adding it here; addItem shifts it again, relative to its current position.
        clear();
        items = list;
        for (Element element : items) {
            element.remove();
            addItem(element);
        }
    }
}
