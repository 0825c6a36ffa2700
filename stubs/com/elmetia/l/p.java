package com.elmetia.l;

import org.json.JSONObject;

/**
 * Stand-in for one of the community SDK's response parsers (not served by any registry): keeps the
 * body it parsed; a null body fails.
 */
public class p {
	public final JSONObject body;

	private p(JSONObject body) {
		this.body = body;
	}

	public static p a(JSONObject body) {
		if (body == null) {
			throw new IllegalArgumentException("no body");
		}
		return new p(body);
	}
}
