package com.elmetia.response.parse;

import org.json.JSONObject;

/**
 * Stand-in for one of the community SDK's response parsers (not served by any registry): keeps the
 * body it parsed; a null body fails.
 */
public class q {
	public final JSONObject body;

	private q(JSONObject body) {
		this.body = body;
	}

	public static q a(JSONObject body) {
		if (body == null) {
			throw new IllegalArgumentException("no body");
		}
		return new q(body);
	}
}
