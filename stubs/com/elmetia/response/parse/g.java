package com.elmetia.response.parse;

import org.json.JSONObject;

/**
 * Stand-in for one of the community SDK's response parsers (not served by any registry): keeps the
 * body it parsed; a null body fails.
 */
public class g {
	public final JSONObject body;

	private g(JSONObject body) {
		this.body = body;
	}

	public static g a(JSONObject body) {
		if (body == null) {
			throw new IllegalArgumentException("no body");
		}
		return new g(body);
	}
}
