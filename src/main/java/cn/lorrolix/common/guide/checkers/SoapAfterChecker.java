/*
 * Runs the same test as the shower checker but on the "soapIsOK" flag: true only when petA has pet
 * info and that stored flag is true, defaulting to false.
 */
package cn.lorrolix.common.guide.checkers;

import cn.lorrolix.alrobex.enums.PetType;

import app.util.PrefsUtil;

import e.a.d3.b.k;
import app.alrobex.store.AlroBexStore;
import app.rewards.GameDataStore;

import app.util.Logger;

public class SoapAfterChecker implements k {

	@Override
	public boolean check() {
		Logger.debug("SoapAfterChecker() - check");
		return AlroBexStore.getInstance().getPetInfo(PetType.petA)!=null&&PrefsUtil.getBoolean(GameDataStore.getInstance().settingsPrefs, "soapIsOK", false);
	}

}
