/*
 * A plain holder for one button, two labels and one group; callers assign and read the fields
 * directly.
 */
package app.ui2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class DialogViewHolder {
    public app.widget.ButtonActor button;
    public Label titleLabel;
    public Group group;
    public Label label;
}
