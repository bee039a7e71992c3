package app.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Plain holder of HUD actors. Every field stays null until the caller assigns it.
 */
public final class HudViewHolder {
    public Label label0;
    public Label h1;
    public Label h2;
    public Label n1;
    public Label n2;
    public Label n3;
    public Label n4;
    public Label n5;
    public Label n6;
    public Label n7;
    public Label n8;
    public Label n9;
    public Image img1;
    public Image img2;
    public Image img3;
}
