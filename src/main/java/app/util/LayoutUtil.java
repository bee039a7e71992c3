package app.util;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.framework.uieditor.layout.EUILayout;
import com.lorrolix.framework.uieditor.layout.EUILayoutHandler;

import java.util.WeakHashMap;

import kotlin.jvm.internal.f_2;

/**
 * Placement jobs for scene2d actors.
 */
public class LayoutUtil {

    /**
     * The editor layouts (EUILayout) of loaded actors. The UI loader registers each actor's layout
     * here with setActorLayout; the keys are weak, so actors of removed UIs drop out.
     */
    public static final EUILayoutHandler layouts = new EUILayoutHandler() {
        {
            childLayoutMap = new WeakHashMap<Actor, EUILayout>();
        }
    };

    /**
     * Applies the editor layouts to the group, then to all its descendants, parents before
     * children. Call it once the group is in its parent (a screen's UI on the stage).
     */
    public static void layout(Group group) {
        EUILayout own = layouts.getActorLayout(group);
        if (own != null) {
            own.apply(group);
        }
        layouts.layoutUpdate(group);
    }

    /** Centres the actor in its parent. An actor without parent stays where it is. */
    public static void center(Actor actor) {
        Group parent = actor.getParent();
        if (parent != null) {
            center(actor, parent);
        }
    }

    /** Centres the actor in the given group (its parent). */
    public static void center(Actor actor, Group parent) {
        actor.setPosition(parent.getWidth() / 2f, parent.getHeight() / 2f, Align.center);
    }

    /** Centres the actor on the stage; the actor is, or will be, a direct child of the stage. */
    public static void center(Actor actor, Stage stage) {
        actor.setPosition(stage.getWidth() / 2f, stage.getHeight() / 2f, Align.center);
    }

    /** Sets the actor's origin to its centre, so it scales and rotates about it. */
    public static void centerOrigin(Actor actor) {
        actor.setOrigin(Align.center);
    }

    /** An effect actor (a flying coin and the like) lets touches pass through. */
    public static void prepareEffect(Actor actor) {
        actor.setTouchable(Touchable.disabled);
    }

    /** Shows the dialog on the stage, centred. */
    public static void showDialog(Actor dialog, Stage stage) {
        if (dialog.getStage() != stage || dialog.getParent() == null) {
            stage.addActor(dialog);
        }
        center(dialog, stage);
    }

    /**
     * Moves the actor flush against the stage edges named by align (Align.top, bottom, left,
     * right and their sums), inside the top inset f_2.x and the bottom inset f_2.y; an axis not
     * named keeps its place.
     */
    public static void alignToStage(Actor actor, Stage stage, int align) {
        Group parent = actor.getParent();
        Vector2 pos = new Vector2(actor.getX(), actor.getY());
        if (parent != null) {
            parent.localToStageCoordinates(pos);
        }
        if (Align.isLeft(align)) {
            pos.x = 0f;
        } else if (Align.isRight(align)) {
            pos.x = stage.getWidth() - actor.getWidth();
        }
        if (Align.isBottom(align)) {
            pos.y = f_2.y;
        } else if (Align.isTop(align)) {
            pos.y = stage.getHeight() - actor.getHeight() - f_2.x;
        }
        if (parent != null) {
            parent.stageToLocalCoordinates(pos);
        }
        actor.setPosition(pos.x, pos.y);
    }
}
