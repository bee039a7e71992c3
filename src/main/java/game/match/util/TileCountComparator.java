package game.match.util;

import app.game.covering.Element;

import java.util.Comparator;

/**
 * Tiles nearer the top first: higher layer, so fewer tiles lie over them.
 */
public final class TileCountComparator implements Comparator<Element> {
    @Override
    public int compare(Element a, Element b) {
        return b.layer - a.layer;
    }
}
