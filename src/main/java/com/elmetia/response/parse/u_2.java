/*
 * Routes a parsed response object to one of several static parse methods, chosen by the integer
 * its b() returns, and passes along the JSONObject from e(). It returns whatever that parse method
 * produced. Several codes share a parse method, for example 60003 and 60004, and one method can
 * serve unrelated codes, such as d for 50002, 50005 and 500015. An unknown code gives null, and so
 * does any exception thrown while parsing; the exception is also logged.
 */
package com.elmetia.response.parse;

import com.kryptanium.util.KTLog;

import org.json.JSONObject;

public class u_2 implements com.elmetia.q.a {

	public Object a(com.elmetia.q.c responseObject) {
		Object processedData = null;
		int requestType = responseObject.b();

		JSONObject obj = responseObject.e();
		try {
			// Codes not listed fall to default and leave the result null. The group 80302 to 80313
			// uses the fully qualified com.elmetia.l.i, which is a different class from the
			// same-package i used for 60003 and 60004.
			switch (requestType) {
			case 50001:
				processedData = c.a(obj);
				break;

			case 50002:
				processedData = d.a(obj);
				break;
				
			case 50003:
				processedData = t.a(obj);
				break;

			case 50004:
				processedData = a.a(obj);
				break;

			case 50005:
				processedData = d.a(obj);
				break;

			case 50006:
				processedData = e.a(obj);
				break;

			case 50007:
				processedData = g.a(obj);
				break;

			case 50008:
				processedData = f.a(obj);
				break;

			case 50009:
				processedData = h.a(obj);
				break;

			case 60003:
			case 60004:
				processedData = i.a(obj);
				break;

			case 60005:
			case 60006:
				processedData = k.a(obj);
				break;
			
			case 80101:
			case 80104:
			case 80203:
				processedData = p.a(obj);
				break;
				
			case 80105:
				processedData = s.a(obj);
				break;
				
			case 80106:
				processedData = r.a(obj);
				break;
				
			case 80111:
				processedData = q.a(obj);
				break;
				
			case 80301:
				processedData = t.a(obj);
				break;

			case 80302:
			case 80303:
			case 80304:
			case 80307:
			case 80308:
			case 80309:
			case 80313:
				processedData = com.elmetia.l.i.a(obj);
				break;
				
			case 80305:
				processedData = j.a(obj);
				break;
				
			case 80306:
				processedData = b.a(obj);
				break;
				
			case 80402:
				processedData = com.elmetia.l.p.a(obj);
				break;
				
			case 90114:
				processedData = com.elmetia.l.l.a(obj);
				break;
				
			case 90201:
				processedData = m_2.a(obj);
				break;

			case 90301:
				processedData = l.a(obj);
				break;
				
			case 90601:
				processedData = o.a(obj);
				break;

			case 500015:
				processedData = d.a(obj);
				break;
				
			default:
				break;
			}
		} catch (Exception e) {
			// Because Exception is caught here, a parser failure is only logged, and callers
			// cannot tell a failed parse from an unknown code: both return null.
			KTLog.e("YpYopingResponseParse", "getProcessdData failed", e);
		}
		return processedData;
	}

}
