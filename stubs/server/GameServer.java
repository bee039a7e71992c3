// Stand-in for the game's REST server (users and ranks, pet systems and pets, PK info, build rooms,
// redeem codes, IDFA uploads). It keeps the records it is sent, in tables named by the path, and answers the
// queries the game's services make from them: GET /records/<table>[/<id>] with
// filter=<col>,<eq|neq|in|bt|gt|ge|lt|le>,<values> (repeatable), order=<col>,<asc|desc> and
// page=<number>,<size>; POST /records/<table> with one record (answers its new id) or a list
// (answers the list of ids); PUT /records/<table>/<id> with the fields to change.
// POST /admt/gs.php with an IDFA upload keeps it in the table "idfa" and answers
// {action, code: 0, msg: {id}}.
// The pages the game links to (privacy policy, terms of use, more games, subscriptions, the store
// page) are plain pages, each saying what it stands in for.
// Start: java server.GameServer [port] [data file]; with a data file the tables are kept there.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameServer {
	public static final int DEFAULT_PORT = 8765;

	// path -> what the page stands in for; the settings (assets/config.properties) point at these
	private static final String[][] PAGES = {
			{"/privacy", "the game's privacy policy"},
			{"/terms", "the game's terms of use"},
			{"/more_games", "the page of the maker's other game"},
			{"/subscriptions", "the store's page for managing subscriptions"},
			{"/store", "the game's page in the store, where a player rates it"}};

	// table name -> records, each with an "id"
	private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
	private final File dataFile;
	private HttpServer http;

	public GameServer(File dataFile) throws IOException {
		this.dataFile = dataFile;
		if (dataFile != null && dataFile.exists()) {
			JsonObject saved = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
			for (Map.Entry<String, JsonElement> e : saved.entrySet()) {
				List<JsonObject> records = new ArrayList<>();
				for (JsonElement r : e.getValue().getAsJsonArray()) {
					records.add(r.getAsJsonObject());
				}
				tables.put(e.getKey(), records);
			}
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		File data = args.length > 1 ? new File(args[1]) : null;
		new GameServer(data).start(port);
		System.out.println("GameServer listening on 127.0.0.1:" + port);
	}

	/** Listens on the loopback address; port 0 picks a free one (see getPort). */
	public GameServer start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/records/", this::handle);
		http.createContext("/admt/gs.php", this::handleIdfa);
		for (String[] page : PAGES) {
			http.createContext(page[0], ex -> send(ex, 200, "text/html; charset=utf-8",
					"<html><body><p>This page stands in for " + page[1] + ".</p></body></html>"));
		}
		http.start();
		return this;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String[] parts = ex.getRequestURI().getPath().substring("/records/".length()).split("/");
			String table = parts[0];
			String id = parts.length > 1 ? parts[1] : null;
			String method = ex.getRequestMethod();
			synchronized (this) {
				if ("GET".equals(method) && id != null) {
					JsonObject record = find(table, id);
					if (record == null) {
						send(ex, 404, "{\"code\":1003,\"message\":\"not found\"}");
					} else {
						send(ex, 200, record.toString());
					}
				} else if ("GET".equals(method)) {
					JsonObject resp = new JsonObject();
					JsonArray records = new JsonArray();
					for (JsonObject r : query(table, ex.getRequestURI().getRawQuery())) {
						records.add(r);
					}
					resp.add("records", records);
					send(ex, 200, resp.toString());
				} else if ("POST".equals(method)) {
					JsonElement body = JsonParser.parseString(read(ex.getRequestBody()));
					String answer;
					if (body.isJsonArray()) {
						JsonArray ids = new JsonArray();
						for (JsonElement r : body.getAsJsonArray()) {
							ids.add(insert(table, r.getAsJsonObject()));
						}
						answer = ids.toString();
					} else {
						answer = String.valueOf(insert(table, body.getAsJsonObject()));
					}
					save();
					send(ex, 200, answer);
				} else if ("PUT".equals(method) && id != null) {
					JsonObject record = find(table, id);
					if (record == null) {
						send(ex, 404, "{\"code\":1003,\"message\":\"not found\"}");
					} else {
						for (Map.Entry<String, JsonElement> e : JsonParser.parseString(read(ex.getRequestBody())).getAsJsonObject().entrySet()) {
							if (!"id".equals(e.getKey())) {
								record.add(e.getKey(), e.getValue());
							}
						}
						save();
						send(ex, 200, "1");
					}
				} else {
					send(ex, 405, "{\"message\":\"method not allowed\"}");
				}
			}
		} catch (RuntimeException e) {
			send(ex, 400, new Gson().toJson(e.getMessage()));
		}
	}

	// An IDFA upload (IdfaUploader): {action, test, msg:{...}}.
	private void handleIdfa(HttpExchange ex) throws IOException {
		try {
			if (!"POST".equals(ex.getRequestMethod())) {
				send(ex, 405, "{\"message\":\"method not allowed\"}");
				return;
			}
			JsonObject upload = JsonParser.parseString(read(ex.getRequestBody())).getAsJsonObject();
			JsonObject resp = new JsonObject();
			synchronized (this) {
				JsonObject msg = new JsonObject();
				msg.addProperty("id", insert("idfa", upload));
				save();
				resp.add("action", upload.get("action"));
				resp.addProperty("code", 0);
				resp.add("msg", msg);
			}
			send(ex, 200, resp.toString());
		} catch (RuntimeException e) {
			send(ex, 400, new Gson().toJson(e.getMessage()));
		}
	}

	private List<JsonObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	private JsonObject find(String table, String id) {
		for (JsonObject r : table(table)) {
			if (r.get("id").getAsString().equals(id)) {
				return r;
			}
		}
		return null;
	}

	// The next id is one more than the highest stored; a sent id is replaced.
	private int insert(String table, JsonObject record) {
		int id = 1;
		for (JsonObject r : table(table)) {
			id = Math.max(id, r.get("id").getAsInt() + 1);
		}
		JsonObject copy = record.deepCopy();
		copy.addProperty("id", id);
		table(table).add(copy);
		return id;
	}

	private List<JsonObject> query(String table, String rawQuery) {
		List<JsonObject> result = new ArrayList<>(table(table));
		String order = null;
		String page = null;
		if (rawQuery != null) {
			for (String param : rawQuery.split("&")) {
				int eq = param.indexOf('=');
				if (eq < 0) {
					continue;
				}
				String key = param.substring(0, eq);
				String value = URLDecoder.decode(param.substring(eq + 1), StandardCharsets.UTF_8);
				if ("filter".equals(key)) {
					String[] f = value.split(",");
					result.removeIf(r -> !matches(r, f));
				} else if ("order".equals(key)) {
					order = value;
				} else if ("page".equals(key)) {
					page = value;
				}
			}
		}
		if (order != null) {
			String[] o = order.split(",");
			Comparator<JsonObject> cmp = (a, b) -> compare(a.get(o[0]), b.get(o[0]));
			result.sort(o.length > 1 && "desc".equals(o[1]) ? cmp.reversed() : cmp);
		}
		if (page != null) {
			String[] p = page.split(",");
			int number = Integer.parseInt(p[0]);
			int size = p.length > 1 ? Integer.parseInt(p[1]) : 20;
			int from = Math.min(result.size(), Math.max(0, (number - 1) * size));
			result = new ArrayList<>(result.subList(from, Math.min(result.size(), from + size)));
		}
		return result;
	}

	// f is column, operator, values...; a missing or null column matches only neq
	private static boolean matches(JsonObject r, String[] f) {
		JsonElement v = r.get(f[0]);
		boolean missing = v == null || v.isJsonNull();
		switch (f[1]) {
			case "eq":
				return !missing && compare(v, f[2]) == 0;
			case "neq":
				return missing || compare(v, f[2]) != 0;
			case "in":
				for (int i = 2; i < f.length; i++) {
					if (!missing && compare(v, f[i]) == 0) {
						return true;
					}
				}
				return false;
			case "bt":
				return !missing && compare(v, f[2]) >= 0 && compare(v, f[3]) <= 0;
			case "gt":
				return !missing && compare(v, f[2]) > 0;
			case "ge":
				return !missing && compare(v, f[2]) >= 0;
			case "lt":
				return !missing && compare(v, f[2]) < 0;
			case "le":
				return !missing && compare(v, f[2]) <= 0;
			default:
				throw new IllegalArgumentException("unknown filter " + f[1]);
		}
	}

	private static int compare(JsonElement v, String text) {
		try {
			return Double.compare(v.getAsDouble(), Double.parseDouble(text));
		} catch (RuntimeException e) {
			return v.getAsString().compareTo(text);
		}
	}

	// Nulls sort first.
	private static int compare(JsonElement a, JsonElement b) {
		boolean na = a == null || a.isJsonNull();
		boolean nb = b == null || b.isJsonNull();
		if (na || nb) {
			return na == nb ? 0 : (na ? -1 : 1);
		}
		return compare(a, b.getAsString());
	}

	private void save() throws IOException {
		if (dataFile != null) {
			JsonObject all = new JsonObject();
			for (Map.Entry<String, List<JsonObject>> e : tables.entrySet()) {
				JsonArray records = new JsonArray();
				e.getValue().forEach(records::add);
				all.add(e.getKey(), records);
			}
			Files.write(dataFile.toPath(), all.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private static String read(InputStream in) throws IOException {
		return new String(in.readAllBytes(), StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange ex, int status, String body) throws IOException {
		send(ex, status, "application/json", body);
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
