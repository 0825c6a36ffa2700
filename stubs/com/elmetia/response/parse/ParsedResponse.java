package com.elmetia.response.parse;

import org.json.JSONObject;

/**
 * Part of the community SDK's stand-in (not served by any registry): what each stand-in parser
 * keeps of the body it parsed; a null body fails.
 */
public class ParsedResponse {
	public final JSONObject body;

	protected ParsedResponse(JSONObject body) {
		if (body == null) {
			throw new IllegalArgumentException("no body");
		}
		this.body = body;
	}
}
