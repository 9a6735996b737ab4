/*
 * Stand-in for the catalog server that NetworkOperationManager.BASE_URL names, which can't be had
 * here. A small HTTP server on the JDK's own com.sun.net.httpserver:
 * - GET /api/MobileDataServiceOffline/GetAllData?area_id=..&token=..&last_sync_time=.. answers one
 *   JSON object with every section the app reads and serverCurrentTime. The records come from the
 *   JSON data file, read on each request: each section of it is a list of records, each with
 *   "modified", the time it last changed. Only records changed after last_sync_time and not of
 *   another area are sent; a section with none is null, area_setting is one object.
 * - Any other GET answers the file at that path under the media folder, or 404.
 * The app reaches it through the JVM's HTTP proxy settings (http.proxyHost, http.proxyPort).
 *
 * Start: java -cp <org.json jar> stubs/CatalogServer.java <port> <data file> <media folder>
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CatalogServer {

	static final String DATA_PATH = "/api/MobileDataServiceOffline/GetAllData";
	static final String[] SECTIONS = { "image", "master_categories_images",
			"master_sub_categories_images", "area_setting", "master_sub_categories",
			"master_categories", "billing_plan", "business", "sub_area",
			"category_subcategory_mappings", "business_mappings", "sponsor_images", "sponsor" };
	/** The form of the app's first last_sync_time, 0001-01-01T00:00:00.0000000Z. */
	static final DateTimeFormatter TIME = DateTimeFormatter
			.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS'Z'").withZone(ZoneOffset.UTC);

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]), new File(args[2]));
		System.out.println("catalog stand-in on port " + server.getAddress().getPort());
	}

	/** Starts the server on 127.0.0.1; port 0 takes a free one. */
	public static HttpServer start(int port, File data, File media) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			try {
				String path = exchange.getRequestURI().getPath();
				if (path.equals(DATA_PATH)) {
					String now = TIME.format(Instant.now());
					send(exchange, 200, answer(data, query(exchange), now).getBytes(StandardCharsets.UTF_8));
				} else {
					File file = new File(media, path);
					if (file.isFile()) {
						send(exchange, 200, Files.readAllBytes(file.toPath()));
					} else {
						send(exchange, 404, new byte[0]);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			}
		});
		server.start();
		return server;
	}

	static String answer(File data, Map<String, String> query, String now) throws Exception {
		JSONObject all = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
		Instant since = Instant.parse(query.get("last_sync_time"));
		String areaId = query.get("area_id");
		JSONObject answer = new JSONObject();
		for (String section : SECTIONS) {
			JSONArray records = all.optJSONArray(section);
			JSONArray sent = new JSONArray();
			for (int i = 0; records != null && i < records.length(); i++) {
				JSONObject record = new JSONObject(records.getJSONObject(i).toString());
				Instant modified = Instant.parse((String) record.remove("modified"));
				String recordArea = record.optString("area_id", areaId);
				if (modified.isAfter(since) && recordArea.equals(areaId)) {
					sent.put(record);
				}
			}
			if (sent.length() == 0) {
				answer.put(section, JSONObject.NULL);
			} else {
				answer.put(section, section.equals("area_setting") ? sent.get(0) : sent);
			}
		}
		answer.put("serverCurrentTime", now);
		return answer.toString();
	}

	static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return query;
	}

	static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
