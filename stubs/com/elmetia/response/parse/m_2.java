package com.elmetia.response.parse;

import org.json.JSONObject;

/**
 * Stand-in for one of the community SDK's response parsers (not served by any registry): keeps the
 * body it parsed; a null body fails.
 */
public class m_2 extends ParsedResponse {

	private m_2(JSONObject body) {
		super(body);
	}

	public static m_2 a(JSONObject body) {
		return new m_2(body);
	}
}
