package com.elmetia.response.parse;

import org.json.JSONObject;

/**
 * Stand-in for one of the community SDK's response parsers (not served by any registry): keeps the
 * body it parsed; a null body fails.
 */
public class r extends ParsedResponse {

	private r(JSONObject body) {
		super(body);
	}

	public static r a(JSONObject body) {
		return new r(body);
	}
}
