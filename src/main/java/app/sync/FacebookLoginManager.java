/*
 * Implements SocialLogin on top of gdx-facebook. Construction installs the Facebook system with
 * its own session preferences file. Login starts a read-mode sign-in whose result flows to
 * FacebookSignInCallback and then FacebookGraphCallback. Logout signs out and reports success.
 */
package app.sync;

import com.badlogic.gdx.utils.Array;
import com.lorrolix.common.LorroLixCallback;

import de.tomgrill.gdxfacebook.core.GDXFacebook;
import de.tomgrill.gdxfacebook.core.GDXFacebookConfig;
import de.tomgrill.gdxfacebook.core.GDXFacebookSystem;
import de.tomgrill.gdxfacebook.core.SignInMode;

import app.social.SocialLogin;

public final class FacebookLoginManager implements SocialLogin {

    public final GDXFacebook facebook;

    public FacebookLoginManager() {
        GDXFacebookConfig config = new GDXFacebookConfig();
        config.PREF_FILENAME = ".facebookSessionData";
        facebook = GDXFacebookSystem.install(config);
    }

    @Override
    public void login(final SocializeUserCallback callback) {
        final Array<String> permissions = new Array<String>();
        permissions.add("email");
        permissions.add("public_profile");
        // The CallbackData starts as a failure, so every error path can pass it on with only the
        // message set.
        LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
        data.result = false;
        data.msg = "vstring/msg_login_failed";
        facebook.signIn(SignInMode.READ, permissions, new FacebookSignInCallback(this, callback, data));
    }

    @Override
    public boolean handleResult(final int requestCode, final int resultCode, final Object data) {
        // Returns false on every call; no activity result is consumed here.
        return false;
    }

    @Override
    public void logout(final LorroLixCallback callback) {
        facebook.signOut(false);
        if (callback != null) {
            LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
            data.result = true;
            callback.callback(data);
        }
    }

}
