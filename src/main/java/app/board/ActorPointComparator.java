/*
 * Orders scene actors so that Elements in higher grid rows come first and, within a row, higher
 * columns come first; if either actor is not an Element the pair compares as equal. ItemBoard
 * re-sorts its children with it after each add, so draw order follows grid position.
 */
package app.board;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.game.covering.Element;

import java.util.Comparator;

public final class ActorPointComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        int i = 0;

        Actor actor1 = (Actor) o1;
        Actor actor2 = (Actor) o2;

        if (actor1 instanceof Element && actor2 instanceof Element) {
            Element element1 = (Element) actor1;
            Element element2 = (Element) actor2;
            GridPoint2 point1 = new GridPoint2(element1.posX, element1.posY);
            GridPoint2 point2 = new GridPoint2(element2.posX, element2.posY);

            // Row is compared before column: (2,5) against (3,4) gives -1 from y alone, so (2,5)
            // sorts first whatever its x.
            if (point1.y > point2.y) {
                i = -1;
            } else if (point1.y < point2.y) {
                i = 1;
            } else if (point1.x > point2.x) {
                i = -1;
            } else if (point1.x < point2.x) {
                i = 1;
            }
        }
        return i;
    }
}
