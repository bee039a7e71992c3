package pk.pelvalix;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.pk.model.CurrentRoundState;
import cn.lorrolix.pk.core.entity.LevelDataDefinition;
import cn.lorrolix.pk.core.enums.ElementType;
import cn.lorrolix.pk.core.restful.entities.PKInfoUser;
import targets.ElementTarget;

/**
 * A PK match: the level, the three players (the player and two opponents) with their round
 * states, and the board's cells. Each target lies count times on the board at random places; the
 * other cells get basic types that are not targets.
 */
public class PkBoard {

	public final LevelDataDefinition levelData;

	public final PKInfoUser myInfo;
	public final PKInfoUser opponentInfo;
	public final PKInfoUser thirdInfo;

	public final CurrentRoundState playerState;
	public final CurrentRoundState opponentState;
	public final CurrentRoundState thirdState;

	public final int columns;
	public final int rows;

	/** The cells still on the board. */
	public final List<BoardCell> cells = new ArrayList<>();

	/** The cells picked for the current target. */
	public final List<BoardCell> selected = new ArrayList<>();

	/** Whether the board takes taps; off until the round starts and while a freeze lasts. */
	public boolean interactive;

	/** When set, boosters used by the opponents have no effect on the board. */
	public boolean effectsMuted;

	/** Players done so far; the next one to finish takes place finishCount + 1. */
	public int finishCount;

	public PkBoard(LevelDataDefinition levelData, PKInfoUser myInfo, PKInfoUser opponentInfo, PKInfoUser thirdInfo) {
		this.levelData = levelData;
		this.myInfo = myInfo;
		this.opponentInfo = opponentInfo;
		this.thirdInfo = thirdInfo;
		this.columns = levelData.getSizeX();
		this.rows = levelData.getSizeY();
		List<ElementTarget> targets = levelData.getTargets();
		this.playerState = new CurrentRoundState(targets, levelData.getTimeLimit());
		this.opponentState = new CurrentRoundState(targets, levelData.getTimeLimit());
		this.thirdState = new CurrentRoundState(targets, levelData.getTimeLimit());
		layCells(targets);
	}

	private void layCells(List<ElementTarget> targets) {
		List<GridPoint2> free = new ArrayList<>();
		for (Map.Entry<GridPoint2, Map<String, String>> entry : levelData.getDataMap().entrySet()) {
			String code = entry.getValue().get("elements");
			GridPoint2 p = entry.getKey();
			if ("@".equals(code)) {
				free.add(p);
			} else if (ElementType.getElementType(code) != null) {
				// a fixed type stays where the level puts it
				cells.add(new BoardCell(this, ElementType.getElementType(code), p.x, p.y));
			}
		}
		Collections.shuffle(free);

		List<ElementType> pool = new ArrayList<>();
		List<ElementType> others = new ArrayList<>();
		for (ElementType type : ElementType.values()) {
			others.add(type);
		}
		for (ElementTarget target : targets) {
			ElementType type = ElementType.getElementType(target.code);
			others.remove(type);
			for (int i = 0; i < target.count; i++) {
				pool.add(type);
			}
		}
		for (int i = 0; i < free.size(); i++) {
			ElementType type;
			if (i < pool.size()) {
				type = pool.get(i);
			} else if (!others.isEmpty()) {
				type = others.get(MathUtils.random(others.size() - 1));
			} else {
				type = pool.get(MathUtils.random(pool.size() - 1));
			}
			GridPoint2 p = free.get(i);
			cells.add(new BoardCell(this, type, p.x, p.y));
		}
	}
}
