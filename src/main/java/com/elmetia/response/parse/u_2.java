package com.elmetia.response.parse;

import com.kryptanium.util.KTLog;

import org.json.JSONObject;

public class u_2 implements com.elmetia.q.a {

	public Object a(com.elmetia.q.c responseObject) {
		Object processdData = null;
		int requestType = responseObject.b();

		JSONObject obj = responseObject.e();
		try {
			switch (requestType) {
			case 50001:
				processdData = c.a(obj);
				break;

			case 50002:
				processdData = d.a(obj);
				break;
				
			case 50003:
				processdData = t.a(obj);
				break;

			case 50004:
				processdData = a.a(obj);
				break;

			case 50005:
				processdData = d.a(obj);
				break;

			case 50006:
				processdData = e.a(obj);
				break;

			case 50007:
				processdData = g.a(obj);
				break;

			case 50008:
				processdData = f.a(obj);
				break;

			case 50009:
				processdData = h.a(obj);
				break;

			case 60003:
			case 60004:
				processdData = i.a(obj);
				break;

			case 60005:
			case 60006:
				processdData = k.a(obj);
				break;
			
			case 80101:
			case 80104:
			case 80203:
				processdData = p.a(obj);
				break;
				
			case 80105:
				processdData = s.a(obj);
				break;
				
			case 80106:
				processdData = r.a(obj);
				break;
				
			case 80111:
				processdData = q.a(obj);
				break;
				
			case 80301:
				processdData = t.a(obj);
				break;

			case 80302:
			case 80303:
			case 80304:
			case 80307:
			case 80308:
			case 80309:
			case 80313:
				processdData = com.elmetia.l.i.a(obj);
				break;
				
			case 80305:
				processdData = j.a(obj);
				break;
				
			case 80306:
				processdData = b.a(obj);
				break;
				
			case 80402:
				processdData = com.elmetia.l.p.a(obj);
				break;
				
			case 90114:
				processdData = com.elmetia.l.l.a(obj);
				break;
				
			case 90201:
				processdData = m_2.a(obj);
				break;

			case 90301:
				processdData = l.a(obj);
				break;
				
			case 90601:
				processdData = o.a(obj);
				break;

			case 500015:
				processdData = d.a(obj);
				break;
				
			default:
				break;
			}
		} catch (Exception e) {
			KTLog.e("YpYopingResponseParse", "getProcessdData failed", e);
		}
		return processdData;
	}

}
