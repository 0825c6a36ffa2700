package com.elmetia.q;

import org.json.JSONObject;

/**
 * Stand-in for the community SDK's response (not served by any registry): b() is the request
 * type, e() the JSON body.
 */
public class c {
	private int requestType;
	private JSONObject body;

	public c(int requestType, JSONObject body) {
		this.requestType = requestType;
		this.body = body;
	}

	public int b() {
		return requestType;
	}

	public JSONObject e() {
		return body;
	}
}
