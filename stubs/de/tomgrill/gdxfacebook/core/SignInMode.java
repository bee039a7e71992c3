// Stand-in for gdx-facebook's SignInMode (de.tomgrill.gdxfacebook, not served on Maven Central):
// which permissions a sign-in asks for.
package de.tomgrill.gdxfacebook.core;

public enum SignInMode {
	READ
}
