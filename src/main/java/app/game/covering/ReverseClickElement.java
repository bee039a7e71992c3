/*
 * Holds the reverse-click overlay image and a clicked flag for its owner element; the image region
 * is fetched once when the object is built.
 */
package app.game.covering;

import app.services.AppServices;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class ReverseClickElement {
    public boolean clicked;
    public Element owner;
    public final TextureRegion region;

    public ReverseClickElement() {
        this.region = AppServices.getPixmapLoader().getRegion("element/reverseClick");
    }
}
