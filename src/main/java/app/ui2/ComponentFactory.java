/*
 * Looks up named actors under a scene2d group and stores them in five untyped fields whose meaning
 * depends on the kind fixed at construction. bindActors must run with a root group that contains
 * the expected names before any field is read; until then all five are null. Because the fields
 * are declared Object, callers cast each one back to the type stored for that kind; for example,
 * extra is a ButtonActor in kind 0 but a Label in kind 3.
 */
package app.ui2;

import app.di.Provider2;
import app.widget.ButtonActor;
import app.widget.SpineActor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Multi-purpose holder; {@code kind} selects whether it binds actors, provides
 * a result controller or builds an ad component.
 */
public final class ComponentFactory {
    /**
     * Final, so the layout a holder binds never changes after construction; any value other than 0
     * to 4, negatives included, selects the default case.
     */
    public final int kind;
    public Object content;
    public Object label;
    public Object closeView;
    public Object action;
    public Object extra;

    public ComponentFactory(int kind) {
        super();
        this.kind = kind;
    }

    /**
     * Every case assigns all five fields, so a repeat call replaces the earlier bindings.
     * findActor yields null for a name absent from the tree, and that null is stored as is. An
     * actor found under the name with a different type throws ClassCastException at its cast.
     */
    public final void bindActors(Group root) {
        switch (this.kind) {
            case 0: {
                this.label = (Label) root.findActor("levelsLabel");
                this.content = (Group) root.findActor("contentGroup");
                this.closeView = (Image) root.findActor("close");
                this.action = (ButtonActor) root.findActor("start");
                this.extra = (ButtonActor) root.findActor("stop");
                break;
            }
            case 1: {
                this.label = (Label) root.findActor("infoLabel");
                this.closeView = (Image) root.findActor("dialogBg");
                this.content = (Image) root.findActor("titleBg");
                this.extra = (ImageButton) root.findActor("close");
                this.action = (ButtonActor) root.findActor("confrim");
                break;
            }
            case 2: {
                this.label = (Label) root.findActor("textLabel");
                this.content = (Group) root.findActor("textGroup");
                this.closeView = (ImageButton) root.findActor("close");
                this.action = (ButtonActor) root.findActor("cancel");
                this.extra = (ButtonActor) root.findActor("delete");
                break;
            }
            case 3: {
                this.label = (Label) root.findActor("fromLabel");
                this.extra = (Label) root.findActor("toLabel");
                this.content = (Group) root.findActor("propertyLineGroup");
                this.closeView = (Image) root.findActor("close");
                this.action = (ButtonActor) root.findActor("export");
                break;
            }
            case 4: {
                this.content = (Group) root.findActor("contentGroup");
                this.closeView = (ImageButton) root.findActor("close");
                this.action = (ButtonActor) root.findActor("cancel");
                this.label = (Label) root.findActor("titleLabel");
                this.extra = (SpineActor) root.findActor("spine");
                break;
            }
            default: {
                this.content = (Group) root.findActor("iconGameBgGroup");
                // In this case label holds a Group rather than a Label, so a cast to Label would
                // fail here.
                this.label = (Group) root.findActor("iconTileGroup");
                this.closeView = (Image) root.findActor("bg");
                this.action = (Image) root.findActor("example");
                this.extra = (ImageButton) root.findActor("close");
                break;
            }
        }
    }
}
