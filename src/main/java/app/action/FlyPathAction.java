package app.action;

import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Align;

import java.util.List;

/**
 * Flies the actor's centre along a Catmull-Rom curve through points; the first and last points
 * only steer the ends, so callers repeat the start and the end. The actor turns by arcAngle
 * degrees on the way, clockwise or counter-clockwise.
 */
public class FlyPathAction extends TemporalAction {

    public List<Vector2> points;
    public boolean clockwise;
    public float arcAngle;

    private CatmullRomSpline<Vector2> path;
    private float startRotation;
    private final Vector2 position = new Vector2();

    @Override
    protected void begin() {
        path = new CatmullRomSpline<>(points.toArray(new Vector2[0]), false);
        startRotation = target.getRotation();
    }

    @Override
    protected void update(float percent) {
        path.valueAt(position, percent);
        target.setPosition(position.x, position.y, Align.center);
        float turn = Math.abs(arcAngle) * percent;
        target.setRotation(startRotation + (clockwise ? -turn : turn));
    }

    @Override
    public void reset() {
        super.reset();
        points = null;
        path = null;
        clockwise = false;
        arcAngle = 0;
    }
}
