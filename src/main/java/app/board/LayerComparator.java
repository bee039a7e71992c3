/*
 * Orders actors by ascending Element layer, so lower layers come first among the children and draw
 * beneath higher ones; non-Element pairs compare equal.
 */
package app.board;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.game.covering.Element;

import java.util.Comparator;

public final class LayerComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        int i = 0;

        Actor actor1 = (Actor) o1;
        Actor actor2 = (Actor) o2;

        if (actor1 instanceof Element && actor2 instanceof Element) {
            Element element1 = (Element) actor1;
            Element element2 = (Element) actor2;
            // Example: layers 100 and 102 give -2, so layer 100 sorts first.
            i = element1.layer - element2.layer;
        }
        return i;
    }
}
