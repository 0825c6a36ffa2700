package com.elmetia.q;

/**
 * Stand-in for the community SDK's response parser type (not served by any registry).
 */
public interface a {
	Object a(c responseObject);
}
