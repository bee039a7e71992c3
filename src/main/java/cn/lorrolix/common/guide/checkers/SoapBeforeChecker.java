package cn.lorrolix.common.guide.checkers;

import cn.lorrolix.alrobex.enums.PetType;
import cn.lorrolix.alrobex.enums.SoapType;

import com.facebook.internal.n0.i.e_2;

import e.a.d3.b.k;
import e.a.h3.a;
import e.a.l3.f_2;

import f.d.b.j.i;

public class SoapBeforeChecker implements k {

	@Override
	public boolean check() {
		i.a("SoapBeforeChecker() - check");
		// Needs at least one soap1 and petA, otherwise it never fires.
		if(a.e().m(SoapType.soap1)<=0||a.e().i(PetType.petA)==null) return false;
		boolean soapIsOk=e_2.F(f_2.e().b, "soapIsOK", false);
		boolean showerIsOk=e_2.F(f_2.e().b, "showerIsOK", false);
		// Fires while either flag is false. Once both are true it returns false, so it does not
		// repeat.
		if(!soapIsOk||!showerIsOk) {
			// reset both steps before the guide starts
			e_2.k0(f_2.e().b, "soapIsOK", false, true);
			e_2.k0(f_2.e().b, "showerIsOK", false, true);
			return true;
		}
		
		return false;
	}

}
