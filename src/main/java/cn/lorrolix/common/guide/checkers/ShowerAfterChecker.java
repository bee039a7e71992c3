package cn.lorrolix.common.guide.checkers;

import cn.lorrolix.alrobex.enums.PetType;

import com.facebook.internal.n0.i.e_2;

import e.a.d3.b.k;
import e.a.h3.a;
import e.a.l3.f_2;

import f.d.b.j.i;

public class ShowerAfterChecker implements k {

	@Override
	public boolean check() {
		i.a("ShowerAfterChecker() - check");
		// True only when petA is present and "showerIsOK" is stored true.
		return a.e().i(PetType.petA)!=null&&e_2.F(f_2.e().b, "showerIsOK", false);
	}

}
