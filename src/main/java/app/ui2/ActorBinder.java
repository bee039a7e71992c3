/*
 * Looks up three named actors inside a scene2d Group and stores them in untyped fields. The set of
 * names comes from a variant fixed at construction. A caller constructs the binder, calls
 * bindActors once the group's children exist, then casts primary, secondary and tertiary back to
 * the type the chosen variant stored.
 */
package app.ui2;

import android.content.Context;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.Set;

public final class ActorBinder {
    /**
     * Fixed selector: 0, 1 and 2 each pick their own name set, and any other value, such as 3 or
     * -1, falls to the default branch.
     */
    public final int variant;

    /**
     * The type each slot holds depends on variant; for example, tertiary is an ImageButton for
     * variant 0 but a Group for variant 1.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;

    public ActorBinder(int variant) {
        this.variant = variant;
    }

    /**
     * Values given here last only until bindActors runs, because every branch assigns all three
     * fields.
     */
    public ActorBinder(int variant, Object primary, Object secondary, Object tertiary) {
        this.variant = variant;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }


    public void bindActors(Group parent) {
        switch (variant) {
            case 0:
                primary = (Image) parent.findActor("frameBg");
                secondary = (ImageButton) parent.findActor("close");
                tertiary = (ImageButton) parent.findActor("confirm");
                return;
            case 1:
                tertiary = (Group) parent.findActor("contentGroup");
                primary = (Image) parent.findActor("img");
                secondary = (ImageButton) parent.findActor("close");
                return;
            case 2:
                secondary = (Label) parent.findActor("delete");
                tertiary = (Label) parent.findActor("levelLabel");
                primary = (Image) parent.findActor("close");
                return;
            default:
                primary = (Group) parent.findActor("scrollGroup");
                secondary = (ImageButton) parent.findActor("next");
                tertiary = (ImageButton) parent.findActor("prev");
        }
    }


}
