/*
 * Wraps one Image reference, null until assigned from outside.
 */
package app.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class IconViews {
    public Image image;
}
