package com.elmetia.l;

import com.elmetia.response.parse.ParsedResponse;

import org.json.JSONObject;

/**
 * Stand-in for one of the community SDK's response parsers (not served by any registry): keeps the
 * body it parsed; a null body fails.
 */
public class p extends ParsedResponse {

	private p(JSONObject body) {
		super(body);
	}

	public static p a(JSONObject body) {
		return new p(body);
	}
}
