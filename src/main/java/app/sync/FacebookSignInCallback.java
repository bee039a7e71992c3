/*
 * Receives the outcome of the Facebook sign-in started by FacebookLoginManager. Cancel, error and
 * fail report the login-failed message through the shared CallbackData and then log. Success logs
 * the token expiry and issues a Graph request for the current user through the manager's
 * GDXFacebook instance, leaving FacebookGraphCallback to build the user and finish the callback.
 * The callback field holds the SocializeUserCallback given at construction, typed as
 * LorroLixCallback.
 */
package app.sync;

import com.lorrolix.common.LorroLixCallback;

import de.tomgrill.gdxfacebook.core.GDXFacebook;
import de.tomgrill.gdxfacebook.core.GDXFacebookAccessToken;
import de.tomgrill.gdxfacebook.core.GDXFacebookCallback;
import de.tomgrill.gdxfacebook.core.GDXFacebookError;
import de.tomgrill.gdxfacebook.core.GDXFacebookGraphRequest;
import de.tomgrill.gdxfacebook.core.Result;
import de.tomgrill.gdxfacebook.core.SignInResult;

import app.util.Logger;

public final class FacebookSignInCallback implements GDXFacebookCallback {

    public final FacebookLoginManager manager;
    public final LorroLixCallback callback;
    public final LorroLixCallback.CallbackData data;

    public FacebookSignInCallback(final FacebookLoginManager manager, final SocializeUserCallback callback,
            final LorroLixCallback.CallbackData data) {
        this.manager = manager;
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void onCancel() {
        if (callback != null) {
            data.msg = "vstring/msg_login_failed";
            callback.callback(data);
        }
        Logger.debug("login.signIn.onCancel()");
    }

    @Override
    public void onError(final GDXFacebookError error) {
        if (callback != null) {
            data.msg = "vstring/msg_login_failed";
            callback.callback(data);
        }
        Logger.error("login.signIn.onError() - error=" + error.getErrorMessage());
    }

    @Override
    public void onFail(final Throwable t) {
        if (callback != null) {
            data.msg = "vstring/msg_login_failed";
            callback.callback(data);
        }
        Logger.debug("login.signIn.onFail() -t =" + t.getMessage());
    }

    @Override
    public void onSuccess(final Result result) {
        final SignInResult signInResult = (SignInResult) result;
        final GDXFacebookAccessToken accessToken = signInResult.getAccessToken();
        // The token itself is masked in the log; only its expiry time is printed.
        Logger.debug("login.signIn.onSuccess() - accessToken=***,getExpiresAt="
                + accessToken.getExpiresAt());
        GDXFacebook facebook = manager.facebook;
        // Fetch the signed-in user's profile
        final GDXFacebookGraphRequest request = new GDXFacebookGraphRequest();
        request.setNode("me");
        request.useCurrentAccessToken();
        request.putField("fields", "id,name,first_name,last_name,gender,picture");
        // The graph step uses a fresh CallbackData, which again starts as a failure. This local
        // variable shadows the field of the same name, and the field is not reused here.
        LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
        data.result = false;
        data.msg = "vstring/msg_login_failed";
        facebook.graph(request, new FacebookGraphCallback(callback, data));

    }

}
