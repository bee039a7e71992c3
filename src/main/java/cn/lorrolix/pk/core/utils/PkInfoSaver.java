package cn.lorrolix.pk.core.utils;

import app.rewards.GameDataStore;
import cn.lorrolix.pk.core.restful.entities.PKInfo;
import cn.lorrolix.pk.core.restful.services.PKInfoService;

/**
 * Keeps a changed PK record: on this device, and on the server when the player is signed in and
 * the record already has its server id (login sync gives it one).
 */
public final class PkInfoSaver {

	public static void save(PKInfo info) {
		PkUtils.getInstance().saveLocalPkInfo(info);
		Integer id = info.getId();
		if (id != null && id > 0 && GameDataStore.getInstance().loadSaveData().isLogin()) {
			new PKInfoService().updatePKInfo(info, null);
		}
	}
}
