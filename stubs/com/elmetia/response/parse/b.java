package com.elmetia.response.parse;

import org.json.JSONObject;

/**
 * Stand-in for one of the community SDK's response parsers (not served by any registry): keeps the
 * body it parsed; a null body fails.
 */
public class b extends ParsedResponse {

	private b(JSONObject body) {
		super(body);
	}

	public static b a(JSONObject body) {
		return new b(body);
	}
}
