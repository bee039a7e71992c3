/*
 * Holds the reverse-auto overlay image and a flipped flag for its owner element; the image region
 * is fetched once when the object is built.
 */
package app.game.covering;

import app.services.AppServices;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class ReverseAutoElement {
    public boolean flipped;
    public Element owner;
    public final TextureRegion region;

    public ReverseAutoElement() {
        this.region = AppServices.getPixmapLoader().getRegion("element/reverseAuto");
    }
}
