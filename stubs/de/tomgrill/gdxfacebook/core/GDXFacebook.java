// Stand-in for gdx-facebook's GDXFacebook (de.tomgrill.gdxfacebook, not served on Maven Central).
// Signs in the one local player named by the setting login_player_name, keeps that session in
// the preferences file the config names, and answers the graph node "me" with that player's
// fields: id and name are the player's name, first_name/last_name its first word and the rest.
// Fields it does not know (gender, picture) are left out, as the graph leaves out what it lacks.
package de.tomgrill.gdxfacebook.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.TimeUtils;

import app.util.ConfigStore;

public class GDXFacebook {
	/** A session lasts 60 days, as Facebook's long-lived tokens. */
	private static final long SESSION_MILLIS = 60L * 24 * 60 * 60 * 1000;

	private final Preferences prefs;

	GDXFacebook(GDXFacebookConfig config) {
		prefs = Gdx.app.getPreferences(config.PREF_FILENAME);
	}

	public void signIn(SignInMode mode, Array<String> permissions, GDXFacebookCallback<SignInResult> callback) {
		String player = ConfigStore.getInstance().getString("login_player_name");
		if (player == null || player.trim().isEmpty()) {
			callback.onError(new GDXFacebookError("no local player (setting login_player_name)"));
			return;
		}
		long expiresAt = TimeUtils.millis() + SESSION_MILLIS;
		prefs.putString("player", player.trim());
		prefs.putLong("expires_at", expiresAt);
		prefs.flush();
		callback.onSuccess(new SignInResult(new GDXFacebookAccessToken(expiresAt)));
	}

	public void graph(GDXFacebookGraphRequest request, GDXFacebookCallback<JsonResult> callback) {
		String player = prefs.getString("player", null);
		if (!request.useCurrentAccessToken || player == null || prefs.getLong("expires_at", 0) < TimeUtils.millis()) {
			callback.onError(new GDXFacebookError("not signed in"));
			return;
		}
		if (!"me".equals(request.node)) {
			callback.onError(new GDXFacebookError("unknown node " + request.node));
			return;
		}
		int space = player.indexOf(' ');
		JsonValue me = new JsonValue(JsonValue.ValueType.object);
		String fields = request.fields.get("fields");
		for (String field : (fields != null ? fields : "id,name").split(",")) {
			String value = null;
			if ("id".equals(field) || "name".equals(field)) {
				value = player;
			} else if ("first_name".equals(field)) {
				value = space < 0 ? player : player.substring(0, space);
			} else if ("last_name".equals(field)) {
				value = space < 0 ? "" : player.substring(space + 1);
			}
			if (value != null) {
				me.addChild(field, new JsonValue(value));
			}
		}
		callback.onSuccess(new JsonResult(me.toJson(JsonWriter.OutputType.json)));
	}

	/** Ends the session; keepSessionData false also forgets the stored one. */
	public void signOut(boolean keepSessionData) {
		if (!keepSessionData) {
			prefs.remove("player");
			prefs.remove("expires_at");
			prefs.flush();
		}
	}
}
