package game.match.util;

import app.match3.element.HitCountElement;

import java.util.Comparator;

/**
 * Fewest hits left first, so a fork finishes the pizza nearest to clearing.
 */
public final class HitCountComparator implements Comparator<HitCountElement> {
    @Override
    public int compare(HitCountElement a, HitCountElement b) {
        return a.hitsLeft - b.hitsLeft;
    }
}
