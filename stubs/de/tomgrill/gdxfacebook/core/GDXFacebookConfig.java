// Stand-in for gdx-facebook's GDXFacebookConfig (de.tomgrill.gdxfacebook, not served on Maven
// Central): the preferences file the session is kept in.
package de.tomgrill.gdxfacebook.core;

public class GDXFacebookConfig {
	public String PREF_FILENAME = ".facebookSessionData";
}
