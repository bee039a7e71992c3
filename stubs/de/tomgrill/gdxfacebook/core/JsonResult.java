// Stand-in for gdx-facebook's JsonResult (de.tomgrill.gdxfacebook, not served on Maven Central):
// the JSON answer of a graph request.
package de.tomgrill.gdxfacebook.core;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class JsonResult implements Result {
	private final String json;

	public JsonResult(String json) {
		this.json = json;
	}

	public JsonValue getJsonValue() {
		return new JsonReader().parse(json);
	}
}
