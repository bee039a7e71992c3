/*
 * Turns the Facebook Graph reply for the signed-in user into a SocializeUser and passes it to the
 * login callback. Cancel, error and fail all report the same login-failed message through the
 * shared CallbackData, which FacebookSignInCallback creates with result false. Only onSuccess sets
 * result to true and attaches the user. Every path does nothing when no callback was supplied.
 */
package app.sync;

import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.utils.JsonValue;
import com.lorrolix.common.LorroLixCallback;

import de.tomgrill.gdxfacebook.core.GDXFacebookCallback;
import de.tomgrill.gdxfacebook.core.GDXFacebookError;
import de.tomgrill.gdxfacebook.core.JsonResult;
import de.tomgrill.gdxfacebook.core.Result;

import app.util.Logger;

public final class FacebookGraphCallback implements GDXFacebookCallback {

    public final LorroLixCallback callback;
    public final LorroLixCallback.CallbackData data;

    public FacebookGraphCallback(final LorroLixCallback callback, final LorroLixCallback.CallbackData data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void onCancel() {
        if (callback != null) {
            data.msg = "vstring/msg_login_failed";
            callback.callback(data);
        }
    }

    @Override
    public void onError(final GDXFacebookError error) {
        if (callback != null) {
            data.msg = "vstring/msg_login_failed";
            callback.callback(data);
        }
    }

    @Override
    public void onFail(final Throwable t) {
        if (callback != null) {
            data.msg = "vstring/msg_login_failed";
            callback.callback(data);
        }
    }

    @Override
    public void onSuccess(final Result result) {
        // The cast assumes a graph request delivers a JsonResult; each field read below falls back
        // to an empty string when the field is absent.
        final JsonResult jsonResult = (JsonResult) result;
        final JsonValue jsonValue = jsonResult.getJsonValue();
        final SocializeUser user = new SocializeUser();
        user.setChannalCode("2");
        final String openId = jsonValue.getString("id", "");
        final String userName = jsonValue.getString("name", "");
        // The Facebook id becomes the channel user id, which GetServerUserHandler later uses to
        // find the server account; the name fills both username and display name.
        user.setChannalUserId(openId);
        user.setUsername(userName);
        user.setDisplayName(userName);
        final String gender = jsonValue.getString("gender", "");
        // 1 = male, 2 = female, 0 = unknown
        final int genderValue;
        // Matching ignores case, so "Male" gives 1; any other value, including the empty default,
        // gives 0.
        if ("male".equalsIgnoreCase(gender)) {
            genderValue = 1;
        } else if ("female".equalsIgnoreCase(gender)) {
            genderValue = 2;
        } else {
            genderValue = 0;
        }
        user.setGender(genderValue);
        Logger.debug("parseFacebookUser() - user=" + user);
        if (callback != null) {
            data.result = true;
            data.msg = "vstring/msg_login_succeed";
            data.data = user;
            callback.callback(data);
        }
    }
}
