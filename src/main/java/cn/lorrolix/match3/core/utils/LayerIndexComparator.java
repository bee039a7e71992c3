/*
 * Orders LayerData objects by ascending index, using subtraction; read() uses it to sort layers
 * after parsing them.
 */
package cn.lorrolix.match3.core.utils;

import layer.LayerData;

import java.util.Comparator;

public final class LayerIndexComparator implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2) {
       LayerData layerData1 = (LayerData) obj1;
       LayerData layerData2 = (LayerData) obj2;
       return layerData1.index - layerData2.index;

    }
}
