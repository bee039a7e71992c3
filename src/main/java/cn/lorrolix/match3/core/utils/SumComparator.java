/*
 * Orders Elements by ascending posX + posY, so cells on the same anti-diagonal, such as (1,2) and
 * (3,0), compare equal.
 */
package cn.lorrolix.match3.core.utils;

import app.game.covering.Element;

import java.util.Comparator;

public final class SumComparator implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2) {
       Element e1 = (Element) obj1;
       Element e2 = (Element) obj2;

       int sum1 = e1.posX + e1.posY;
       int sum2 = e2.posX + e2.posY;

       return sum1 - sum2;

    }
}
