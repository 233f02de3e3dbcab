package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's mail server (api.example), which can't be had: it serves the forgotten
 * PIN call over HTTPS on 127.0.0.1, and "sends" the mail by writing it to its output. Start it with
 * `java stubs/test/java/stubs/ForgetPassServer.java [port]` (443 by default) from the project's
 * root, or in-process with start(port); stubs/hosts points api.example at this machine, and
 * stubs/api.example.p12 holds its self-signed key, which the tests' JVM trusts.
 */
public class ForgetPassServer implements HttpHandler {

	public static final String PATH = "/ws/spyApp/index.php/api/v1.0/user/forgetpass";

	/** The mails sent, each as "To: email\nPIN: pin". */
	public final List<String> mails = new ArrayList<String>();
	public static final String KEYSTORE = "stubs/api.example.p12", PASSWORD = "forgetpass";

	private HttpsServer server;

	public static ForgetPassServer start(int port) throws IOException, GeneralSecurityException {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(KEYSTORE)) {
			keys.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, PASSWORD.toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);
		ForgetPassServer handler = new ForgetPassServer();
		handler.server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		handler.server.setHttpsConfigurator(new HttpsConfigurator(tls));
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

	public static void main(String[] args) throws IOException, GeneralSecurityException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 443);
		System.out.println("Forgot-PIN mail server stand-in on 127.0.0.1, path " + PATH);
	}
}
