package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's mail server (api.example), which can't be had: it serves the forgotten
 * PIN call on 127.0.0.1, and "sends" the mail by writing it to its output. Start it with
 * `java stubs/test/java/stubs/ForgetPassServer.java [port]` (80 by default), or in-process with
 * start(port); stubs/hosts points api.example at this machine.
 */
public class ForgetPassServer implements HttpHandler {

	public static final String PATH = "/ws/spyApp/index.php/api/v1.0/user/forgetpass";

	/** The mails sent, each as "To: email\nPIN: pin". */
	public final List<String> mails = new ArrayList<String>();
	private HttpServer server;

	public static ForgetPassServer start(int port) throws IOException {
		ForgetPassServer handler = new ForgetPassServer();
		handler.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		handler.server.createContext(PATH, handler);
		handler.server.start();
		return handler;
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		String email = form.get("email");
		String answer;
		if (email == null || email.isEmpty()) {
			answer = "{\"is_success\":\"0\",\"response\":\"\",\"exception\":\"No email given\"}";
		} else {
			String mail = "To: " + email + "\nPIN: " + form.get("password");
			synchronized (mails) {
				mails.add(mail);
			}
			System.out.println(mail);
			answer = "{\"is_success\":\"1\",\"response\":\"Mail sent\",\"exception\":\"\"}";
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
		System.out.println("Forgot-PIN mail server stand-in on 127.0.0.1, path " + PATH);
	}
}
