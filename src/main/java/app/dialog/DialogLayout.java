package app.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * View holder for small dialog and toast layouts; kind picks the layout. Fields are Object, so
 * callers cast them. A missing name leaves its field null.
 */
public final class DialogLayout {
    public final int kind;
    /** Kind 2 (the select-room dialog): the tab bar, the body the panes go into, the dialog's root group. */
    public Object tabBar;
    public Object body;
    public Object root;
    /** Kind 3 (the booster toast): the frame, the booster's icon, the player's head. */
    public Object frame;
    public Object boosterIcon;
    public Object avatar;

    public DialogLayout(int kind) {
        this.kind = kind;
    }

    public final void bindViews(Group root) {
        switch (kind) {
            case 2: {
                this.tabBar = (Group) root.findActor("tabBar");
                this.body = (Group) root.findActor("body");
                this.root = (Group) root.findActor("root");
                break;
            }
            case 3: {
                this.frame = (Image) root.findActor("frame");
                this.boosterIcon = (Image) root.findActor("boosterIcon");
                this.avatar = (Image) root.findActor("avatar");
                break;
            }
            default:
                break;
        }
    }
}
