/*
 * Fills five untyped slots (label, group, background, okImage, button) from named children of a
 * scene2d Group. The variant given at construction chooses one of four name sets, and each set
 * puts different actor types in the same slot. Every branch assigns all five slots. Callers
 * therefore cast each slot according to the variant they built with.
 */
package app.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

// Fields are shared between variants and hold different kinds of objects per variant
public final class ProviderFactory {
    /**
     * Values 0, 1 and 2 have their own branches, and every other value uses the default branch.
     */
    public final int variant;
    public Object label;
    public Object group;
    public Object background;
    public Object okImage;
    public Object button;


    public ProviderFactory(int i) {
        this.variant = i;
    }

    /**
     * The parameter named group hides the field of the same name: group.findActor searches the
     * passed-in Group, while this.group writes the field. Absent names store null, and children of
     * the wrong type throw ClassCastException.
     */
    public final void bind(Group group) {
        switch (variant) {
            case 0:
                Actor numLabel = group.findActor("numLabel");
                this.label = (Label) numLabel;
                Actor numGroup = group.findActor("numGroup");
                this.group = (Group) numGroup;
                Actor numBg = group.findActor("numBg");
                this.background = (Image) numBg;
                Actor ok = group.findActor("ok");
                this.okImage = (Image) ok;
                Actor boosterImg = group.findActor("boosterImg");
                this.button = (ImageButton) boosterImg;
                return;
            // In this branch button holds an ActionButton rather than an ImageButton, and okImage
            // holds the "icon" image.
            case 1:
                Actor nameLabel = group.findActor("nameLabel");
                this.label = (Label) nameLabel;
                Actor infoGroup = group.findActor("infoGroup");
                this.group = (Group) infoGroup;
                Actor buy = group.findActor("buy");
                this.button = (app.widget.ActionButton) buy;
                Actor circle = group.findActor("circle");
                this.background = (Image) circle;
                Actor icon = group.findActor("icon");
                this.okImage = (Image) icon;
                return;
            // In this branch label and okImage hold Groups, and background holds the "loading"
            // image.
            case 2:
                Actor bottomGroup = group.findActor("bottomGroup");
                this.group = (Group) bottomGroup;
                Actor contentGroup = group.findActor("contentGroup");
                this.label = (Group) contentGroup;
                Actor titleGroup = group.findActor("titleGroup");
                this.okImage = (Group) titleGroup;
                Actor loading = group.findActor("loading");
                this.background = (Image) loading;
                Actor close = group.findActor("close");
                this.button = (ImageButton) close;
                return;
            // In this branch group and background both hold ActionButtons, and okImage holds a
            // SpineActor, so none of those three slots matches its name.
            default:
                Actor watchAd = group.findActor("watchAd");
                this.group = (app.widget.ActionButton) watchAd;
                Actor buy2 = group.findActor("buy");
                this.background = (app.widget.ActionButton) buy2;
                Actor close2 = group.findActor("close");
                this.button = (ImageButton) close2;
                Actor winStreakInfo = group.findActor("winStreakInfo");
                this.label = (Label) winStreakInfo;
                Actor bird = group.findActor("bird");
                this.okImage = (app.widget.SpineActor) bird;
                return;
        }
    }

}
