// Stand-in for gdx-facebook's GDXFacebookAccessToken (de.tomgrill.gdxfacebook, not served on Maven
// Central): the session a sign-in gives, here the local player's.
package de.tomgrill.gdxfacebook.core;

public class GDXFacebookAccessToken {
	private final long expiresAt;

	public GDXFacebookAccessToken(long expiresAt) {
		this.expiresAt = expiresAt;
	}

	/** When the session ends, in milliseconds since the epoch. */
	public long getExpiresAt() {
		return expiresAt;
	}
}
