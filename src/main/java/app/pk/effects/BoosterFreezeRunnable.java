/*
 * Marks the booster spawner inactive, then asks the spawner's host to show this runnable's booster
 * type for a duration picked from that type, with a BoosterCallback built on the spawner.
 */
package app.pk.effects;

import cn.lorrolix.pk.core.entity.BoosterType;
import game.booster.BoosterCallback;
import game.booster.BoosterSpawner;

public final class BoosterFreezeRunnable implements Runnable {

	public final BoosterSpawner target;
	public final BoosterType type;

	public BoosterFreezeRunnable(BoosterSpawner target, BoosterType type) {
		super();
		this.target = target;
		this.type = type;
	}

	@Override
	public void run(){
		BoosterSpawner bs = target;
		// The spawner is switched off before the booster is shown, not when it ends.
		bs.active = false;
		
		BoosterType type = this.type;
		// boosterFreeze gives 5, boosterBlackWhite gives 10, and any other type gives 1.
		float duration = type == BoosterType.boosterFreeze ? 5 : type == BoosterType.boosterBlackWhite ? 10 : 1;
		BoosterCallback callback = new BoosterCallback(bs);
		bs.host.showBooster(type, duration, 0, callback);
	}
}
