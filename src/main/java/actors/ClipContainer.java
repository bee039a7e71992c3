package actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Group that draws its children only inside its own bounds, e.g. a strip of cards that scrolls
 * through a fixed window.
 */
public class ClipContainer extends Group {

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Flush first so that what was batched before is not clipped too.
        batch.flush();
        if (clipBegin()) {
            super.draw(batch, parentAlpha);
            batch.flush();
            clipEnd();
        }
    }
}
