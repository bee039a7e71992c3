/*
 * Sorts CellPair entries so higher blocked-side counts come first.
 */
package game.autoplay;

import java.util.Comparator;

/* Orders pairs by descending count. */
public final class ElementCountComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        // Example: counts 3 and 1 give 2, placing 3 first.
        return ((HintFinder.CellPair)o2).count - ((HintFinder.CellPair)o1).count;
    }
}
