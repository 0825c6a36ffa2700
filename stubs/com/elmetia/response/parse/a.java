package com.elmetia.response.parse;

import org.json.JSONObject;

/**
 * Stand-in for one of the community SDK's response parsers (not served by any registry): keeps the
 * body it parsed; a null body fails.
 */
public class a extends ParsedResponse {

	private a(JSONObject body) {
		super(body);
	}

	public static a a(JSONObject body) {
		return new a(body);
	}
}
