package pk.pelvalix;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import app.pk.result.GameGroup;
import app.ui.ElementWidget;
import cn.lorrolix.pk.core.enums.ElementType;
import ui.game.ElementClickListener;

/**
 * One cell of the PK board: an element drawn on its frame (ElementWidget), 78 units apart, and
 * tapped through ElementClickListener.
 */
public class BoardCell extends Actor {

	public static final float SIZE = 78f;

	/** The board the cell lies on. */
	public final PkBoard slot;

	/** The view holding the board; set when the board view is built. */
	public GameGroup screen;

	public final ElementType item;

	public int column;
	public int row;

	/** Picked for the current target. */
	public boolean picked;

	/** Set while the black-white booster lasts: the element is drawn without its colours. */
	public boolean enabled;

	public final ElementWidget widget;

	private final Color tmp = new Color();

	public BoardCell(PkBoard slot, ElementType item, int column, int row) {
		this.slot = slot;
		this.item = item;
		this.column = column;
		this.row = row;
		setSize(SIZE, 90f);
		setOrigin(Align.center);
		setPosition(SIZE * column, SIZE * row);
		widget = new ElementWidget(this);
		addListener(new ElementClickListener(this));
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		tmp.set(batch.getColor());
		Color c = getColor();
		float v = enabled ? 0.3f : 1f;
		batch.setColor(c.r * v, c.g * v, c.b * v, c.a * parentAlpha);
		widget.draw(batch);
		if (picked) {
			batch.draw(widget.selectFrame, getX(), getY(), getOriginX(), getOriginY(), SIZE, 90f, getScaleX(), getScaleY(), getRotation());
		}
		batch.setColor(tmp);
	}
}
