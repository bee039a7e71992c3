/*
 * Decides whether the soap guide should start, and resets both stored step flags as a side effect
 * of the check.
 */
package cn.lorrolix.common.guide.checkers;

import cn.lorrolix.alrobex.enums.PetType;
import cn.lorrolix.alrobex.enums.SoapType;

import app.util.PrefsUtil;

import e.a.d3.b.k;
import app.alrobex.store.AlroBexStore;
import app.rewards.GameDataStore;

import app.util.Logger;

public class SoapBeforeChecker implements k {

	@Override
	public boolean check() {
		Logger.debug("SoapBeforeChecker() - check");
		// If there is no soap1 in stock or no petA, the guide does not start and no flag is
		// changed.
		if(AlroBexStore.getInstance().getSoapCount(SoapType.soap1)<=0||AlroBexStore.getInstance().getPetInfo(PetType.petA)==null) return false;
		boolean soapIsOk=PrefsUtil.getBoolean(GameDataStore.getInstance().settingsPrefs, "soapIsOK", false);
		boolean showerIsOk=PrefsUtil.getBoolean(GameDataStore.getInstance().settingsPrefs, "showerIsOK", false);
		// Example: soapIsOK true and showerIsOK false writes both flags as false and returns true;
		// if both are true it returns false, so a finished guide is not restarted.
		if(!soapIsOk||!showerIsOk) {
			// reset both steps before the guide starts
			PrefsUtil.putBoolean(GameDataStore.getInstance().settingsPrefs, "soapIsOK", false, true);
			PrefsUtil.putBoolean(GameDataStore.getInstance().settingsPrefs, "showerIsOK", false, true);
			return true;
		}
		
		return false;
	}

}
