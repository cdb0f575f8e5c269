/*
 * Stand-in for the app's update server, which cannot be had here. It serves HTTPS on
 * 127.0.0.1:443 with a self-signed certificate for updates.example and answers
 * POST /mainServlet with {"func": "<latest version code>", "content": "<notes>"}.
 * Started by stubs/update-server.sh: java stubs/UpdateServer.java KEYSTORE PASSWORD VERSION NOTES_FILE
 */
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class UpdateServer {
	public static void main(String[] args) throws Exception {
		char[] password = args[1].toCharArray();
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(args[0])) {
			store.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keys.getKeyManagers(), null, null);

		String notes = Files.readString(Path.of(args[3]));
		byte[] answer = ("{\"func\": \"" + json(args[2]) + "\", \"content\": \"" + json(notes) + "\"}")
				.getBytes(StandardCharsets.UTF_8);

		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/mainServlet", exchange -> {
			System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
			if (!exchange.getRequestMethod().equals("POST")) {
				exchange.sendResponseHeaders(405, -1);
			} else {
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(200, answer.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(answer);
				}
			}
			exchange.close();
		});
		server.start();
		System.out.println("update server: version " + args[2] + " on https://updates.example/mainServlet");
	}

	static String json(String text) {
		StringBuilder sb = new StringBuilder();
		for (char ch : text.toCharArray()) {
			if (ch == '"' || ch == '\\') {
				sb.append('\\').append(ch);
			} else if (ch < 0x20) {
				sb.append(String.format("\\u%04x", (int) ch));
			} else {
				sb.append(ch);
			}
		}
		return sb.toString();
	}
}
