package com.elmetia.response.parse;

import org.json.JSONObject;

/**
 * Stand-in for one of the community SDK's response parsers (not served by any registry): keeps the
 * body it parsed; a null body fails.
 */
public class a {
	public final JSONObject body;

	private a(JSONObject body) {
		this.body = body;
	}

	public static a a(JSONObject body) {
		if (body == null) {
			throw new IllegalArgumentException("no body");
		}
		return new a(body);
	}
}
