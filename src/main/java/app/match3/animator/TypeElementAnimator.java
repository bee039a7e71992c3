package app.match3.animator;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.game.covering.Element;
import app.game.render.ElementRenderer;
import app.match3.element.TypeElement;
import app.services.AppServices;

/**
 * A type tile: the blank tile with the mark of its letter ("element/eleTypeA".."E") on it, since
 * tiles match by letter.
 */
public final class TypeElementAnimator extends ElementRenderer {

    public final TextureRegion mark;

    public TypeElementAnimator(TypeElement owner) {
        super(owner);
        mark = AppServices.getPixmapLoader().getRegion("element/eleType" + owner.typeLetter);
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
        Element e = owner;
        batch.draw(mark, e.getX(), e.getY() + 12, e.getOriginX(), e.getOriginY(), Element.ELEMENT_SIZE,
                Element.ELEMENT_SIZE, e.getScaleX(), e.getScaleY(), e.getRotation());
    }
}
