package com.elmetia.l;

import com.elmetia.response.parse.ParsedResponse;

import org.json.JSONObject;

/**
 * Stand-in for one of the community SDK's response parsers (not served by any registry): keeps the
 * body it parsed; a null body fails.
 */
public class l extends ParsedResponse {

	private l(JSONObject body) {
		super(body);
	}

	public static l a(JSONObject body) {
		return new l(body);
	}
}
