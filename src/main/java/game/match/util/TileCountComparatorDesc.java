package game.match.util;

import app.game.covering.Element;

import java.util.Comparator;

/**
 * Deepest tiles first: lower layer, so more tiles lie over them.
 */
public final class TileCountComparatorDesc implements Comparator<Element> {
    @Override
    public int compare(Element a, Element b) {
        return a.layer - b.layer;
    }
}
