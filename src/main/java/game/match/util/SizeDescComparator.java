/*
 * Sorts element groups by descending element count, e.g. sizes 2, 5, 3 become 5, 3, 2.
 */
package game.match.util;

import model.ElementGroup;

import java.util.Comparator;

public final class SizeDescComparator implements Comparator<ElementGroup> {
    @Override
    public final int compare(ElementGroup a, ElementGroup b) {
        return b.elements.size() - a.elements.size(); // 大到小排序
    }
}
