package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the two servers the project talks to, neither available here, on loopback port
 * 18601 (the manifest's "bestv_server" and the system property createorder.server point there):
 * - the platform SDK's server, JSON in and {"code","msg","data"} out: POST /sdk/init (ok),
 *   /sdk/login (a pid made from the token; an empty token is refused), /sdk/order (a new trade
 *   code; an order without product_id is refused), /sdk/payresult (ok);
 * - the game's order server: POST /account/createOrder (a new order id made from the posted
 *   form), GET /tanguo/baishitong_android (records username, money and orderId; answers ok).
 * Each request is recorded in {@link #requests} and printed as one line.
 */
public class StandInServer {
	public static final int PORT = 18601;
	/** "METHOD path body-or-query", in the order received. */
	public static final List<String> requests = new CopyOnWriteArrayList<String>();
	private static final AtomicInteger serial = new AtomicInteger();
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
			server.createContext("/", StandInServer::handle);
			server.start();
		}
	}

	/** Makes the servers unreachable until the next start. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String request = exchange.getRequestMethod() + " " + path + " " + (query != null ? query : body);
		requests.add(request);
		System.out.println("[stand-in server] " + request);
		byte[] reply;
		try {
			reply = answer(path, body).getBytes(StandardCharsets.UTF_8);
		} catch (JSONException e) {
			reply = ("{\"code\":400,\"msg\":\"" + e.getMessage() + "\"}").getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(200, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	private static String answer(String path, String body) throws JSONException {
		switch (path) {
		case "/account/createOrder":
			return "O" + serial.incrementAndGet() + Integer.toHexString(body.hashCode());
		case "/tanguo/baishitong_android":
			return "ok";
		case "/sdk/login":
			String token = new JSONObject(body).optString("token");
			if (token.isEmpty()) {
				return reply(401, "empty token", null);
			}
			return reply(0, "ok", new JSONObject().put("pid", "p" + Integer.toHexString(token.hashCode())));
		case "/sdk/order":
			if (new JSONObject(body).optString("product_id").isEmpty()) {
				return reply(400, "no product_id", null);
			}
			return reply(0, "ok", "T" + System.currentTimeMillis() + serial.incrementAndGet());
		default:
			return reply(0, "ok", null);
		}
	}

	private static String reply(int code, String msg, Object data) throws JSONException {
		return new JSONObject().put("code", code).put("msg", msg).put("data", data).toString();
	}
}
