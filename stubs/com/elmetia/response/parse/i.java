package com.elmetia.response.parse;

import org.json.JSONObject;

/**
 * Stand-in for one of the community SDK's response parsers (not served by any registry): keeps the
 * body it parsed; a null body fails.
 */
public class i extends ParsedResponse {

	private i(JSONObject body) {
		super(body);
	}

	public static i a(JSONObject body) {
		return new i(body);
	}
}
