/*
 * Answers every path from one loopback HttpServer on daemon threads. All .png paths get the same
 * poster image, known /ats paths get JSON built on each request, unknown paths get 404, and bad or
 * unknown parameters get 400. Records are numbered series*1000 + level*100 + 50 for clips +
 * number; series 11, level 1, clip 2 is 11152, with video id 111520 and ppVideoId 911152. Subtitle
 * line i of a record runs from 2+4i to 5+4i s. Word lists, word counts and practice questions all
 * come from the &#word#& marks in that record's lines. Feedback is kept only when the token
 * matches and the text is not blank; otherwise success is 1.
 */
package stubserver;

/*
 * STAND-IN, not part of the app: a small working replacement of the app's backend (the "ats" API on
 * api.example, api.service.example, server.example and messages.example, and the images on
 * images.example), which can't be had. It answers by path from its own data file ats-data.json
 * (class path), computing each answer from the request's parameters; feedback is kept in memory.
 * The app's URLs stay as written: point Java's proxy setting at it (useAsProxy()).
 * Run alone: java -cp <test class path> stubserver.AtsServer [port]
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AtsServer {
	private static final Pattern MARK = Pattern.compile("&#(.+?)#&");

	private final JSONObject data;
	private final byte[] png;
	private final List<String> feedback = Collections.synchronizedList(new ArrayList<String>());
	private HttpServer http;
	private ExecutorService executor;

	private AtsServer() throws IOException, JSONException {
		data = new JSONObject(new String(read("/ats-data.json"), StandardCharsets.UTF_8));
		png = read("/poster.png");
	}

	public static AtsServer start(int port) {
		try {
			AtsServer server = new AtsServer();
			server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			server.executor = Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "ats-server");
				t.setDaemon(true);
				return t;
			});
			server.http.setExecutor(server.executor);
			server.http.createContext("/", server::handle);
			server.http.start();
			return server;
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("AtsServer could not start", e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	public List<String> feedback() {
		return new ArrayList<String>(feedback);
	}

	public static void main(String[] args) {
		AtsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("AtsServer listening on 127.0.0.1:" + server.port());
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		String type = "application/json; charset=utf-8";
		int status = 200;
		try {
			Map<String, String> q = params(exchange);
			if (path.endsWith(".png")) {
				body = png;
				type = "image/png";
			} else {
				Object answer = answer(path, q);
				if (answer == null) {
					status = 404;
					answer = "no such path: " + path;
				}
				body = answer.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (IllegalArgumentException | JSONException e) {
			status = 400;
			body = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private Object answer(String path, Map<String, String> q) throws JSONException {
		switch (path) {
		case "/ats/clientAllCategory":
			JSONArray categories = new JSONArray();
			JSONArray series = data.getJSONArray("series");
			for (int i = 0; i < series.length(); i++) {
				JSONObject s = series.getJSONObject(i);
				categories.put(new JSONObject().put("id", s.getInt("id")).put("name", s.getString("name"))
						.put("url", data.getString("imageUrl") + "series" + s.getInt("id") + ".png")
						.put("copyright", s.getString("copyright")));
			}
			return ok("success", categories);
		case "/ats/clientSrtInfoByCate":
			JSONObject s = series(number(q, "categoryId"));
			int level = number(q, "wordLevel");
			if (s == null || level < 1 || level > 4)
				throw new IllegalArgumentException("unknown categoryId or wordLevel");
			JSONArray episodes = new JSONArray();
			JSONArray counts = s.getJSONObject("levels").getJSONArray(String.valueOf(level));
			for (int clip = 0; clip < 2; clip++)
				for (int num = 1; num <= counts.getInt(clip); num++)
					episodes.put(episode(s, level, clip == 1, num));
			return ok("success", episodes);
		case "/ats/clientSrtInfo":
			return ok("success", subtitles(record(q)));
		case "/ats/clientSentenceInfo":
			JSONArray questions = questions(record(q));
			return new JSONObject().put("success", questions.length() > 0 ? 0 : 1).put("data", questions);
		case "/ats/clientReplyAdd":
			String text = q.containsKey("text") ? q.get("text") : "";
			boolean accepted = md5(q.get("num") + "learnenglish").equals(q.get("token")) && text.trim().length() > 0;
			if (accepted)
				feedback.add(text);
			return new JSONObject().put("success", accepted ? 0 : 1).put("msg", accepted ? "ok" : "rejected");
		case "/ats/message":
			JSONArray messages = data.getJSONArray("messages");
			JSONObject newest = null;
			for (int i = 0; i < messages.length(); i++)
				if (newest == null || messages.getJSONObject(i).getLong("id") > newest.getLong("id"))
					newest = messages.getJSONObject(i);
			return new JSONObject().put("statusCode", newest == null ? 1 : 0).put("data", newest);
		default:
			return null;
		}
	}

	private static JSONObject ok(String key, JSONArray array) throws JSONException {
		return new JSONObject().put(key, 0).put("data", array);
	}

	private JSONObject series(int id) throws JSONException {
		JSONArray series = data.getJSONArray("series");
		for (int i = 0; i < series.length(); i++)
			if (series.getJSONObject(i).getInt("id") == id)
				return series.getJSONObject(i);
		return null;
	}

	private JSONObject episode(JSONObject s, int level, boolean clip, int num) throws JSONException {
		int record = s.getInt("id") * 1000 + level * 100 + (clip ? 50 : 0) + num;
		int words = 0;
		for (String line : lines(record))
			for (Matcher m = MARK.matcher(line); m.find();)
				words++;
		JSONObject video = new JSONObject().put("id", String.valueOf(record * 10)).put("num", String.valueOf(num))
				.put("tag", s.getString("short") + ":" + (clip ? "B" : "A"))
				.put("imgUrl", data.getString("imageUrl") + "video" + record + ".png")
				.put("ppCategoryId", s.getString("ppCategoryId")).put("ppChannelId", s.getString("ppChannelId"))
				.put("ppVideoId", String.valueOf(900000 + record))
				.put("name", s.getString("name") + (clip ? " 片段" : " 第") + num + (clip ? "" : "集"));
		return new JSONObject().put("id", String.valueOf(record)).put("wordCount", words).put("video", video);
	}

	/** The srtRecordId parameter, checked against the series' episode counts. */
	private int record(Map<String, String> q) throws JSONException {
		int record = number(q, "srtRecordId");
		JSONObject s = series(record / 1000);
		int level = record / 100 % 10, rest = record % 100, clip = rest >= 50 ? 1 : 0, num = rest - clip * 50;
		if (s == null || level < 1 || level > 4 || num < 1
				|| num > s.getJSONObject("levels").getJSONArray(String.valueOf(level)).getInt(clip))
			throw new IllegalArgumentException("unknown srtRecordId " + record);
		return record;
	}

	/** The English lines of an episode: linesPerEpisode lines of the pool from (num + level) on. */
	private List<String> lines(int record) throws JSONException {
		List<String> lines = new ArrayList<String>();
		for (JSONObject line : lineObjects(record))
			lines.add(line.getString("en"));
		return lines;
	}

	private List<JSONObject> lineObjects(int record) throws JSONException {
		JSONArray pool = data.getJSONArray("lines");
		int start = record % 50 + record / 100 % 10;
		List<JSONObject> lines = new ArrayList<JSONObject>();
		for (int i = 0; i < data.getInt("linesPerEpisode"); i++)
			lines.add(pool.getJSONObject((start + i) % pool.length()));
		return lines;
	}

	private JSONArray subtitles(int record) throws JSONException {
		JSONArray result = new JSONArray();
		List<JSONObject> lines = lineObjects(record);
		for (int i = 0; i < lines.size(); i++) {
			JSONArray words = new JSONArray();
			for (Matcher m = MARK.matcher(lines.get(i).getString("en")); m.find();)
				words.put(wordEntry(word(m.group(1))));
			int start = 2 + i * 4;
			result.put(new JSONObject().put("id", String.valueOf(record * 100 + i))
					.put("chinese", lines.get(i).getString("zh")).put("english", lines.get(i).getString("en"))
					.put("time", time(start) + " --> " + time(start + 3)).put("wordList", words));
		}
		return result;
	}

	private JSONArray questions(int record) throws JSONException {
		JSONArray result = new JSONArray();
		JSONArray none = data.getJSONArray("noPractice");
		for (int i = 0; i < none.length(); i++)
			if (none.getInt(i) == record)
				return result;
		for (String line : lines(record))
			for (Matcher m = MARK.matcher(line); m.find();) {
				JSONObject word = word(m.group(1));
				result.put(wordEntry(word).put("answer", word.getString("answer")).put("answers", word.getJSONArray("answers")));
			}
		return result;
	}

	private JSONObject word(String name) throws JSONException {
		JSONArray words = data.getJSONArray("words");
		for (int i = 0; i < words.length(); i++)
			if (words.getJSONObject(i).getString("name").equals(name))
				return words.getJSONObject(i);
		throw new JSONException("no word " + name + " in ats-data.json");
	}

	private static JSONObject wordEntry(JSONObject w) throws JSONException {
		JSONObject entry = new JSONObject();
		for (String key : new String[] { "id", "name", "type", "hard", "phrase", "translation", "description", "sentence", "question" })
			entry.put(key, w.get(key));
		return entry;
	}

	private static String time(int seconds) {
		return String.format("%02d:%02d:%02d,%03d", seconds / 3600, seconds / 60 % 60, seconds % 60, 0);
	}

	private static int number(Map<String, String> q, String name) {
		try {
			return Integer.parseInt(q.get(name).trim());
		} catch (RuntimeException e) {
			throw new IllegalArgumentException("bad parameter " + name + "=" + q.get(name));
		}
	}

	/** Query parameters, and those of a form body, URL-decoded as UTF-8. */
	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
		for (String part : (exchange.getRequestURI().getRawQuery() + "&" + body).split("&")) {
			int eq = part.indexOf('=');
			if (eq > 0)
				q.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
		}
		return q;
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] read(String resource) throws IOException {
		InputStream in = AtsServer.class.getResourceAsStream(resource);
		if (in == null)
			throw new IOException(resource + " is not on the class path");
		try {
			return readAll(in);
		} finally {
			in.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}
}
