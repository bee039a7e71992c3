/*
 * Field-only holder of three Image and six Label references with no methods, so callers assign and
 * read each field directly.
 */
package app.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class TagInfoViews {

    public Image image1;
    public Image image2;
    public Image image3;

    public Label label1;
    public Label label2;
    public Label label3;

    public Label label4;
    public Label label5;
    public Label label6;
}
