/*
 * Checks that u_2.a turns a com.elmetia.q.c of a given numeric type into an instance of the
 * expected parser class. The parser must hold the very body it was given. An unlisted type gives
 * null, and a body that fails to parse gives null plus a log line.
 */
package com.elmetia.response.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class u_2Test {
	/**
	 * Pairs of type and expected class. Several types share one class, for example 50002, 50005
	 * and 500015 all expect d.
	 */
	private static final Object[][] ROUTES = {
			{ 50001, c.class }, { 50002, d.class }, { 50003, t.class }, { 50004, a.class },
			{ 50005, d.class }, { 50006, e.class }, { 50007, g.class }, { 50008, f.class },
			{ 50009, h.class }, { 60003, i.class }, { 60004, i.class }, { 60005, k.class },
			{ 60006, k.class }, { 80101, p.class }, { 80104, p.class }, { 80203, p.class },
			{ 80105, s.class }, { 80106, r.class }, { 80111, q.class }, { 80301, t.class },
			{ 80302, com.elmetia.l.i.class }, { 80303, com.elmetia.l.i.class }, { 80304, com.elmetia.l.i.class },
			{ 80307, com.elmetia.l.i.class }, { 80308, com.elmetia.l.i.class }, { 80309, com.elmetia.l.i.class },
			{ 80313, com.elmetia.l.i.class }, { 80305, j.class }, { 80306, b.class },
			{ 80402, com.elmetia.l.p.class }, { 90114, com.elmetia.l.l.class }, { 90201, m_2.class },
			{ 90301, l.class }, { 90601, o.class }, { 500015, d.class } };

	@Test
	public void routesEachTypeToItsParser() throws Exception {
		JSONObject body = new JSONObject("{\"id\":1}");
		for (Object[] route : ROUTES) {
			// A new u_2 is made for every route, so no state can carry over from one lookup to the
			// next.
			Object parsed = new u_2().a(new com.elmetia.q.c((Integer) route[0], body));
			assertEquals("type " + route[0], route[1], parsed.getClass());
			// Each parser is expected to expose a public field named body that holds the same
			// JSONObject that was passed in.
			assertSame(body, parsed.getClass().getField("body").get(parsed));
		}
		// 12345 is not in the table, so a type with no route returns null.
		assertNull(new u_2().a(new com.elmetia.q.c(12345, body)));
	}

	@Test
	public void failedParseGivesNullAndLogs() {
		// A null body makes parsing fail. The result is null and a message is logged under
		// YpYopingResponseParse.
		assertNull(new u_2().a(new com.elmetia.q.c(50001, null)));
		assertEquals("getProcessdData failed", ShadowLog.getLogsForTag("YpYopingResponseParse").get(0).msg);
	}
}
