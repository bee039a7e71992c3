package app.common;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Small helpers: text checks, number parsing, a row layout and the fly actions.
 */
public class ActionFactory {

    /** True for a non-null, non-empty text. */
    public static boolean isPresent(String text) {
        return text != null && text.length() > 0;
    }

    /** True when the text holds something besides white space. */
    public static boolean isNotBlank(String text) {
        return text != null && text.trim().length() > 0;
    }

    /** True for an http or https address. */
    public static boolean isValidUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** The number in text, or def when text is null or not a number. */
    public static int parseIntOrDefault(String text, int def) {
        if (text == null) return def;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long parseLongOrZero(String text) {
        if (text == null) return 0L;
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static float parseFloat(String text, float def) {
        if (text == null) return def;
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Puts the actors into the group in one row, left to right, spacing apart, with pad before
     * the first and after the last, centred on the tallest. The group takes the row's size.
     */
    public static void arrangeRow(Group group, float spacing, float pad, Actor... actors) {
        float height = 0f;
        for (Actor actor : actors) {
            height = Math.max(height, actor.getHeight());
        }
        float x = pad;
        for (int i = 0; i < actors.length; i++) {
            Actor actor = actors[i];
            if (actor.getParent() != group) {
                group.addActor(actor);
            }
            actor.setPosition(x, (height - actor.getHeight()) / 2f);
            x += actor.getWidth();
            if (i < actors.length - 1) x += spacing;
        }
        group.setSize(x + pad, height);
    }

    /** A pooled action of the given type. */
    public static <T extends Action> T obtain(Class<T> type) {
        return Actions.action(type);
    }

    /**
     * Moves the actor's bottom-left corner to (x, y) along an arc. The arc bends to the right of
     * the path when clockwise, to the left otherwise; curve is its bend as a share of the path
     * length (0 is a straight line).
     */
    public static TemporalAction flyTo(float x, float y, float duration, boolean clockwise, float curve,
                                       Interpolation interpolation) {
        ArcMoveAction action = Actions.action(ArcMoveAction.class);
        action.endX = x;
        action.endY = y;
        action.clockwise = clockwise;
        action.curve = curve;
        action.setDuration(duration);
        action.setInterpolation(interpolation);
        return action;
    }

    /** A quadratic Bezier move whose control point lies off the middle of the path. */
    public static class ArcMoveAction extends TemporalAction {
        float endX, endY, curve;
        boolean clockwise;
        private final Vector2 start = new Vector2();
        private final Vector2 control = new Vector2();

        @Override
        protected void begin() {
            start.set(target.getX(), target.getY());
            float dx = endX - start.x, dy = endY - start.y;
            float side = clockwise ? -1f : 1f;
            // The normal of the path (-dy, dx) has the path's length, so curve scales it directly.
            control.set((start.x + endX) / 2f + side * -dy * curve / 2f,
                    (start.y + endY) / 2f + side * dx * curve / 2f);
        }

        @Override
        protected void update(float percent) {
            float u = 1f - percent;
            float px = u * u * start.x + 2f * u * percent * control.x + percent * percent * endX;
            float py = u * u * start.y + 2f * u * percent * control.y + percent * percent * endY;
            target.setPosition(px, py);
        }
    }
}
