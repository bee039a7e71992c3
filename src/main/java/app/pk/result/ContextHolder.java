/*
 * Keeps a final reference to the PK stage screen passed in at construction.
 */
package app.pk.result;

import pk.pelvalix.PkBoard;
import pk.pelvalix.PkStageScreen;

public final class ContextHolder
{
    public final PkStageScreen game;
    
    public ContextHolder(final PkStageScreen game) {
        this.game = game;
        final PkBoard owner = this.game.owner;
    }
}
