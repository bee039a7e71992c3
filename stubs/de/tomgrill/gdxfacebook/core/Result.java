// Stand-in for gdx-facebook's Result (de.tomgrill.gdxfacebook, not served on Maven Central):
// the outcome a GDXFacebookCallback receives.
package de.tomgrill.gdxfacebook.core;

public interface Result {
}
