/*
 * Orders GridPoint2 keys the same way ActorPointComparator orders Elements, so ItemBoard creates
 * elements in the order they end up drawn.
 */
package app.board;

import com.badlogic.gdx.math.GridPoint2;

import java.util.Comparator;

public final class PointOrderComparator implements Comparator {
    // 按 y 降序排列，y 相同时按 x 降序
    @Override
    public int compare(Object o1, Object o2) {
        GridPoint2 p1 = (GridPoint2) o1;
        GridPoint2 p2 = (GridPoint2) o2;
        int order = 0;

        // Example: (1,3) sorts before (4,2) by row; (4,2) sorts before (1,2) by column.
        if (p1.y > p2.y) {
            order = -1;
        } else if (p1.y < p2.y) {
            order = 1;
        } else if (p1.x > p2.x) {
            order = -1;
        } else if (p1.x < p2.x) {
            order = 1;
        }

        return order;
    }
}
