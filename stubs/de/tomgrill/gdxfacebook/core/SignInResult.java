// Stand-in for gdx-facebook's SignInResult (de.tomgrill.gdxfacebook, not served on Maven Central):
// a successful sign-in and its access token.
package de.tomgrill.gdxfacebook.core;

public class SignInResult implements Result {
	private final GDXFacebookAccessToken accessToken;

	public SignInResult(GDXFacebookAccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public GDXFacebookAccessToken getAccessToken() {
		return accessToken;
	}
}
