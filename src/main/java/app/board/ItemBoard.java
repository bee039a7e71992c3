/*
 * Builds one board layer from a LayerData's cell map. The grid points are sorted top row first and
 * right to left, each cell's config goes to ElementFactory, and every created element takes the
 * layer's index. addItem re-sorts the children by grid position after each add, and setItems swaps
 * in a new list and applies the index again.
 */
package app.board;

import com.badlogic.gdx.math.GridPoint2;

import app.board2.LevelBoard;
import app.game.covering.Element;
import layer.LayerData;
import app.match.element.ElementFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ItemBoard extends BoardGroup {
    public final LayerData layerData;

    public ItemBoard(LevelBoard context, final LayerData layerData){
        super(context);
        this.layerData = layerData;
        Map<GridPoint2, Map<String, String>> map = layerData.cells;
        List<GridPoint2> list = new ArrayList(map.keySet());
        // Sorting the keys fixes the creation order, so it does not depend on the map's key order.
        Collections.sort(list, new PointOrderComparator());
        for (GridPoint2 gridPoint2 : list) {
            Map config = map.get(gridPoint2);
            Element element = ElementFactory.create(gridPoint2.x, gridPoint2.y, config, context);
            if (element != null) {
                element.layer = layerData.index;
                items.add(element);
                addItem(element);
            }
        }
    }

    @Override
    public final void addItem(Element element) {
        addActor(element);
        // One sort runs per add, so the constructor sorts n times for n cells.
        getChildren().sort(new ActorPointComparator());
    }

    @Override
    public final void setItems(List<Element> list){
        clear();
        items = list;
        for (Element element : items) {
            element.remove();
            // Elements moved in from another layer take this layer's index.
            element.layer = layerData.index;
            addItem(element);
        }
    }
}
