/*
 * Binds a game group and caches the PkBoard read from its board once, at construction.
 */
package app.carousel;

import java.util.ArrayList;

import app.pk.result.GameGroup;
import pk.pelvalix.PkBoard;

public final class WidgetBinding {

    public final GameGroup widget;
    public final PkBoard style;

    public WidgetBinding(GameGroup widget) {
        // Allocated but never kept
        new ArrayList<>(3);
        this.widget = widget;
        style = widget.board.pkBoard;
    }
}
