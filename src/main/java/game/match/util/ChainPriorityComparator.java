/*
 * Orders elements so those contained in the given open-tile list sort ahead of those that are not.
 * Two elements on the same side compare equal.
 */
package game.match.util;

import app.game.covering.Element;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class ChainPriorityComparator implements Comparator<Element> {

    public final List openTiles;

    public ChainPriorityComparator(ArrayList openTiles) {
        this.openTiles = openTiles;
    }

    @Override
    public final int compare(Element e1, Element e2) {
        // Each contains call is a linear scan of the list, so a sort costs extra work proportional
        // to its size.
        boolean open1 = openTiles.contains(e1), open2 = openTiles.contains(e2);
        if (open1 && !open2) return -1;
        if (!open1 && open2) return 1;
        return 0;
    }
}
