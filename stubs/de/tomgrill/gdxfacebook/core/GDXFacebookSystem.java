// Stand-in for gdx-facebook's GDXFacebookSystem (de.tomgrill.gdxfacebook, not served on Maven
// Central): installs the Facebook access, here the local one of GDXFacebook.
package de.tomgrill.gdxfacebook.core;

public class GDXFacebookSystem {
	public static GDXFacebook install(GDXFacebookConfig config) {
		return new GDXFacebook(config);
	}
}
