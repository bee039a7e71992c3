/*
 * Binds named scene2d actors from a root group into six untyped fields, with kind, fixed in the
 * constructor, choosing the lookup names and actor types. Field names do not describe their
 * contents: in kind 0, adapter holds the "buy" button and timer a Label, so callers must know the
 * kind and cast accordingly. bindActors has to run before the fields are read, since each is null
 * until then.
 */
package app.ui2;

import app.widget.ButtonActor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Multi-purpose holder; {@code kind} selects whether it binds actors or builds
 * an ad component.
 */
public final class DialogBuilder {
    /**
     * Any value other than 0, 1 or 2 takes the default case, which looks up the facebook and
     * google names.
     */
    public final int kind;
    public Object config;
    public Object timer;
    public Object resolver;
    public Object scheduler;
    public Object adapter;
    public Object component;

    public DialogBuilder(int kind) {
        this.kind = kind;
    }

    /**
     * All six fields are assigned in every case, so a second call replaces the previous bindings.
     * A missing actor name leaves null in its field, and an actor of another type under that name
     * raises ClassCastException at its cast.
     */
    public final void bindActors(Group root) {
        switch (kind) {
            case 0: {
                this.adapter = (ButtonActor) root.findActor("buy");
                this.timer = (Label) root.findActor("infoLabel");
                this.scheduler = (Label) root.findActor("origPriceLabel");
                this.config = (Group) root.findActor("tagGroup");
                this.component = (Image) root.findActor("close");
                this.resolver = (Image) root.findActor("loading");
                break;
            }
            case 1: {
                this.config = (Group) root.findActor("contentGroup");
                this.scheduler = (ImageButton) root.findActor("close");
                this.component = (ButtonActor) root.findActor("buy");
                this.adapter = (ButtonActor) root.findActor("play");
                this.resolver = (ButtonActor) root.findActor("removeAd");
                this.timer = (Label) root.findActor("title");
                break;
            }
            case 2: {
                this.timer = (Label) root.findActor("textLabel");
                this.scheduler = (Label) root.findActor("msgLabel");
                this.config = (Group) root.findActor("msgGroup");
                this.resolver = (Group) root.findActor("textGroup");
                this.adapter = (Image) root.findActor("close");
                this.component = (ButtonActor) root.findActor("submit");
                break;
            }
            default: {
                this.timer = (Label) root.findActor("rewardLabel");
                this.adapter = (Image) root.findActor("facebook");
                this.resolver = (Image) root.findActor("google");
                this.scheduler = (ImageButton) root.findActor("close");
                this.component = (ButtonActor) root.findActor("facebookLogin");
                this.config = (ButtonActor) root.findActor("googleLogin");
                break;
            }
        }
    }
}
