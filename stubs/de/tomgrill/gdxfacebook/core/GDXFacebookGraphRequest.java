// Stand-in for gdx-facebook's GDXFacebookGraphRequest (de.tomgrill.gdxfacebook, not served on
// Maven Central): a graph request for a node, with its fields.
package de.tomgrill.gdxfacebook.core;

import java.util.HashMap;
import java.util.Map;

public class GDXFacebookGraphRequest {
	String node;
	boolean useCurrentAccessToken;
	final Map<String, String> fields = new HashMap<String, String>();

	public GDXFacebookGraphRequest setNode(String node) {
		this.node = node;
		return this;
	}

	public GDXFacebookGraphRequest useCurrentAccessToken() {
		useCurrentAccessToken = true;
		return this;
	}

	public GDXFacebookGraphRequest putField(String key, String value) {
		fields.put(key, value);
		return this;
	}
}
