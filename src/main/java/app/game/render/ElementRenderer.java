package app.game.render;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.game.covering.Element;
import app.services.AppServices;

/**
 * Draws one board tile: the 78×90 tile frame, then the image of the tile's type raised 12 above
 * the frame's bottom. It follows the owner's position, origin, scale and rotation.
 */
public class ElementRenderer {

    public final Element owner;
    public final TextureRegion background;
    public TextureRegion icon;

    public ElementRenderer(Element owner) {
        this.owner = owner;
        this.background = AppServices.getPixmapLoader().getRegion("element/eleBg");
        updateView();
    }

    public void draw(Batch batch) {
        Element e = owner;
        batch.draw(background, e.getX(), e.getY(), e.getOriginX(), e.getOriginY(), Element.ELEMENT_SIZE,
                Element.ELEMENT_SIZE_Y, e.getScaleX(), e.getScaleY(), e.getRotation());
        if (icon != null) {
            batch.draw(icon, e.getX(), e.getY() + 12, e.getOriginX(), e.getOriginY(), Element.ELEMENT_SIZE,
                    Element.ELEMENT_SIZE, e.getScaleX(), e.getScaleY(), e.getRotation());
        }
    }

    /**
     * Looks the image up again, after the owner's type has changed.
     */
    public void updateView() {
        icon = AppServices.getPixmapLoader().getRegion(owner.type.getImageName());
    }
}
