/*
 * Passive holder of scene2d group, label and image-button references, each null until code
 * elsewhere assigns it.
 */
package app.ui2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class ShopViews {
    public Group rightGroup;
    public ImageButton backButton;
    public Label titleLabel;
    public ImageButton refreshButton;
    public Group centerGroup;
    public Group leftGroup;
    public ImageButton buyButton;
}
