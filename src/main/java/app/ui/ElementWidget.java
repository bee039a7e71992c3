/*
 * Draws one board cell with texture regions looked up by name from the shared pixmap
 * RegionProvider: the cell item's own image plus a common background and selection frame.
 * Position, origin, scale and rotation are read from the BoardCell model on every draw, so moving
 * the model moves the drawing without any update to this widget.
 */
package app.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.services.AppServices;
import pk.pelvalix.BoardCell;

public final class ElementWidget {

    public TextureRegion   icon;
    public TextureRegion   background;
    public TextureRegion   selectFrame;
    public final BoardCell model;

    public ElementWidget(final BoardCell element) {
        model = element;
        // Regions are resolved once, in the constructor, so the icon stays the one for the item
        // the cell held at that point.
        icon = AppServices.getPixmapLoader().getRegion(element.item.getImageName());
        background = AppServices.getPixmapLoader().getRegion("element/eleBg");
        selectFrame = AppServices.getPixmapLoader().getRegion("element/select");
    }

    /**
     * Draws the background frame, then the icon raised 12 units above the frame's bottom.
     */
    public final void draw(final Batch batch) {
        // The background is drawn first so that the icon drawn next lands on top of it.
        batch.draw(background, model.getX(), model.getY(), model.getOriginX(), model.getOriginY(), 78.0f, 90.0f,
                   model.getScaleX(), model.getScaleY(), model.getRotation());
        // The 78 by 78 icon sits inside the 78 by 90 background, 12 units up, which leaves 12
        // units of background below it and 90 - 78 - 12 = 0 above it.
        batch.draw(icon, model.getX(), model.getY() + 12, model.getOriginX(), model.getOriginY(), 78.0f, 78.0f,
                   model.getScaleX(), model.getScaleY(), model.getRotation());
    }

}
