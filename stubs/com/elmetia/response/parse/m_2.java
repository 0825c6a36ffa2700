package com.elmetia.response.parse;

import org.json.JSONObject;

/**
 * Stand-in for one of the community SDK's response parsers (not served by any registry): keeps the
 * body it parsed; a null body fails.
 */
public class m_2 {
	public final JSONObject body;

	private m_2(JSONObject body) {
		this.body = body;
	}

	public static m_2 a(JSONObject body) {
		if (body == null) {
			throw new IllegalArgumentException("no body");
		}
		return new m_2(body);
	}
}
