// Stand-in for the app's backend at http://api.market.example (not reachable here): a small
// in-memory HTTP server (com.sun.net.httpserver) seeded from /stubserver/seed.json. It keeps
// accounts (salted SHA-256 passwords), SMS codes (printed to the console, since no SMS service
// exists here), access tokens, profiles, carts, orders, addresses, regions, service points and car
// positions, and serves the image URLs it hands out as small generated PNGs. Request lines may be
// in absolute form, so the app reaches it through -Dhttp.proxyHost/-Dhttp.proxyPort.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class MarketServer {
	private static final String BASE = "http://api.market.example";
	private static final int HOME_PER_PAGE = 4, LIST_PER_PAGE = 20, POINT_PER_PAGE = 3;
	private static final long CODE_TTL_MS = 10 * 60 * 1000L;
	private static final int CODE_TRIES = 5;
	private static final String UNPAID = "未支付", PAID = "已支付", SHIPPED = "已发货", RECEIVED = "已收货",
			REFUND = "申请退款", RETURN = "申请退货";
	private static final String[] TAB_LABELS = { null, UNPAID, PAID, SHIPPED, RECEIVED };

	private final HttpServer http;
	private final ExecutorService pool;
	private final SecureRandom random = new SecureRandom();

	// Seed data.
	private final Map<String, Good> goods = new LinkedHashMap<>(); // by item id (Goods.id)
	private final Map<String, Region> regions = new HashMap<>();
	private final List<Region> provinces = new ArrayList<>();
	private final List<JSONObject> merchants = new ArrayList<>();
	private final List<Car> cars = new ArrayList<>();
	private final Map<String, int[]> images = new HashMap<>(); // name -> {width, height, rgb}

	// State.
	private final Map<String, User> users = new LinkedHashMap<>(); // by user id
	private final Map<String, String> tokens = new HashMap<>(); // token -> user id
	private final Map<String, Code> codes = new HashMap<>(); // purpose|mobile -> code
	private final Map<String, String> lastSms = new HashMap<>(); // mobile -> last code
	private final Map<String, byte[]> avatars = new HashMap<>(); // file name -> bytes
	private final List<CartRow> cart = new ArrayList<>();
	private final List<Order> orders = new ArrayList<>();
	private final List<JSONObject> addresses = new ArrayList<>();
	private int nextUser = 1000, nextCart = 1, nextOrder = 1, nextAddress = 1, nextPosition = 1;

	private static final class Good {
		String id, goodsId, type, name, ad, price, alone, market, si, imgx, imgy, val, content;
		int stock, sold;
		boolean banner;
	}

	private static final class Region {
		String id, parent, name;
		final List<Region> children = new ArrayList<>();
	}

	private static final class Car {
		String carId, addTime;
		double lat, lng, heading;
		int positionId;
	}

	private static final class User {
		String id, name, mobile, salt, hash, avatar;
		boolean oldMobileChecked;
	}

	private static final class Code {
		String value;
		long expires;
		int tries;
	}

	private static final class CartRow {
		String id, userId, itemId;
		int number;
	}

	private static final class Order {
		String id, sn, userId, type, status, addTime, addressId;
		BigDecimal total;
		final List<String[]> lines = new ArrayList<>(); // {item id, number, unit price}
	}

	/** A failed request: HTTP status and a short message for the body. */
	private static final class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int status;

		Fail(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	private static final class Req {
		String method;
		final Map<String, String> params = new HashMap<>();
		final Map<String, byte[]> files = new HashMap<>();
		User user;

		String get(String name) {
			String v = params.get(name);
			return v == null ? "" : v.trim();
		}

		String need(String name) {
			String v = get(name);
			if (v.isEmpty())
				throw new Fail(400, "missing " + name);
			return v;
		}
	}

	private MarketServer(int port) throws IOException {
		loadSeed();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		pool = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::handle);
		http.start();
	}

	public static MarketServer start(int port) {
		try {
			return new MarketServer(port);
		} catch (IOException e) {
			throw new IllegalStateException("cannot start the stub server on port " + port, e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** The last SMS code sent to this mobile, or null. */
	public synchronized String lastSmsCode(String mobile) {
		return lastSms.get(mobile);
	}

	public static void main(String[] args) throws InterruptedException {
		MarketServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("stub server on 127.0.0.1:" + server.port());
		Thread.currentThread().join();
	}

	// ---------------------------------------------------------------- seed

	private void loadSeed() throws IOException {
		JSONObject seed;
		try (InputStream in = MarketServer.class.getResourceAsStream("/stubserver/seed.json")) {
			if (in == null)
				throw new IOException("/stubserver/seed.json is not on the class path");
			seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		long now = System.currentTimeMillis() / 1000;
		for (Object o : seed.getJSONArray("goods")) {
			JSONObject j = (JSONObject) o;
			Good g = new Good();
			g.id = j.getString("id");
			g.goodsId = j.getString("goods_id");
			g.type = j.getString("type");
			g.name = j.getString("goods_name");
			g.ad = j.getString("goods_ad");
			g.price = j.getString("price");
			g.alone = j.getString("aloneprice");
			g.market = j.getString("market_price");
			g.si = j.getString("si");
			g.imgx = j.getString("imgx");
			g.imgy = j.getString("imgy");
			g.content = j.getString("content");
			g.stock = j.getIntValue("stock");
			g.sold = j.getIntValue("sold");
			g.banner = j.getBooleanValue("banner");
			// Timed goods end some hours after (negative: before) the server starts, as epoch seconds.
			g.val = "1".equals(g.type) ? String.valueOf(now + j.getIntValue("hours") * 3600L)
					: j.getString("val") == null ? "" : j.getString("val");
			int rgb = Integer.parseInt(j.getString("color"), 16);
			int w = Integer.parseInt(g.imgx) / 10, h = Integer.parseInt(g.imgy) / 10;
			for (String n : new String[] { "", "_home", "_1", "_2" })
				images.put("g" + g.goodsId + n, new int[] { w, h, rgb });
			images.put("g" + g.goodsId + "_thumb", new int[] { 16, 16, rgb });
			goods.put(g.id, g);
		}
		for (Object o : seed.getJSONArray("regions"))
			provinces.add(region((JSONObject) o, "0"));
		for (Object o : seed.getJSONArray("merchants")) {
			JSONObject j = (JSONObject) o;
			images.put("m" + j.getString("merchant_id") + "_logo", new int[] { j.getIntValue("logox") / 10,
					j.getIntValue("logoy") / 10, Integer.parseInt(j.getString("color"), 16) });
			merchants.add(j);
		}
		for (Object o : seed.getJSONArray("cars")) {
			JSONObject j = (JSONObject) o;
			Car c = new Car();
			c.carId = j.getString("car_id");
			c.lat = j.getDoubleValue("lat");
			c.lng = j.getDoubleValue("lng");
			c.heading = random.nextDouble() * 2 * Math.PI;
			c.positionId = nextPosition++;
			c.addTime = time(new Date());
			cars.add(c);
		}
		images.put("avatar", new int[] { 24, 24, 0xb7b7b7 });
	}

	private Region region(JSONObject j, String parent) {
		Region r = new Region();
		r.id = j.getString("id");
		r.parent = parent;
		r.name = j.getString("name");
		regions.put(r.id, r);
		JSONArray children = j.getJSONArray("children");
		if (children != null)
			for (Object o : children)
				r.children.add(region((JSONObject) o, r.id));
		return r;
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		int status = 200;
		byte[] body;
		String type = "application/json; charset=utf-8";
		try {
			// Route on the raw path and query: an absolute-form request line gives an absolute URI.
			String path = ex.getRequestURI().getRawPath();
			if (path.startsWith("/img/")) {
				body = image(path.substring(5));
				type = "image/png";
			} else {
				Req r = new Req();
				r.method = ex.getRequestMethod().toUpperCase();
				parseForm(ex.getRequestURI().getRawQuery(), r.params);
				readBody(ex, r);
				Object out;
				synchronized (this) {
					out = route(path, r);
				}
				String text = out instanceof String ? (String) out : JSON.toJSONString(out);
				// The app treats any body holding the text statusCode as "log in again"; user text
				// cannot put it there (the escape is the same string to a JSON reader).
				body = text.replace("statusCode", "status\\" + "u0043ode").getBytes(StandardCharsets.UTF_8);
			}
		} catch (Fail f) {
			status = f.status;
			body = JSON.toJSONString(obj("status", f.status, "message", f.getMessage()))
					.getBytes(StandardCharsets.UTF_8);
		} catch (RuntimeException e) {
			e.printStackTrace();
			status = 500;
			body = "{\"message\":\"server error\"}".getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private static void parseForm(String raw, Map<String, String> into) {
		if (raw == null || raw.isEmpty())
			return;
		for (String pair : raw.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private static void readBody(HttpExchange ex, Req r) throws IOException {
		byte[] data = ex.getRequestBody().readAllBytes();
		if (data.length == 0)
			return;
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		ct = ct == null ? "" : ct;
		Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
		if (ct.toLowerCase().startsWith("multipart/form-data") && m.find())
			parseMultipart(data, m.group(1), r);
		else
			parseForm(new String(data, StandardCharsets.UTF_8), r.params);
	}

	private static void parseMultipart(byte[] data, String boundary, Req r) {
		byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		// The first delimiter has no CRLF before it; search from -2 by faking one.
		byte[] buf = new byte[data.length + 2];
		buf[0] = '\r';
		buf[1] = '\n';
		System.arraycopy(data, 0, buf, 2, data.length);
		int pos = indexOf(buf, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < buf.length && buf[start] == '-' && buf[start + 1] == '-')
				break;
			start += 2;
			int headEnd = indexOf(buf, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = headEnd < 0 ? -1 : indexOf(buf, delim, headEnd + 4);
			if (next < 0)
				break;
			String head = new String(buf, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(buf, headEnd + 4, next);
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
			if (name.find()) {
				if (head.contains("filename="))
					r.files.put(name.group(1), content);
				else
					r.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] data, byte[] what, int from) {
		outer: for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++)
				if (data[i + j] != what[j])
					continue outer;
			return i;
		}
		return -1;
	}

	private Object route(String path, Req r) {
		if (!path.startsWith("/v1/"))
			throw new Fail(404, "no such path");
		String[] s = path.substring(4).split("/");
		String a = s[0], b = s.length > 1 ? s[1] : "";
		if (s.length > 2)
			throw new Fail(404, "no such path");
		switch (a) {
		case "passport":
			return passport(b, r);
		case "token":
			method(r, "GET", b, "index");
			auth(r);
			return "{}";
		case "user":
			auth(r);
			return user(b, r);
		case "app":
			method(r, "GET", b, "index");
			return appIndex(r);
		case "goods":
			method(r, "GET", "", "");
			return goodsDetail(b);
		case "region":
			method(r, "GET", "", "");
			return regionList(b);
		case "obsavo":
			method(r, "GET", "", "");
			return b.isEmpty() ? pointList(r) : pointDetail(b);
		case "car":
			method(r, "GET", b, "contrail");
			return carPositions();
		case "appcart":
			auth(r);
			return cart(b, r);
		case "apporder":
			method(r, "POST", b, "create");
			auth(r);
			return createOrder(r);
		case "order":
			auth(r);
			return order(b, r);
		case "pay":
			if ("notify".equals(b)) {
				method(r, "POST", "", "");
				return payNotify(r);
			}
			method(r, "POST", b, "do");
			auth(r);
			return payDo(r);
		case "address":
			auth(r);
			return address(b, r);
		default:
			throw new Fail(404, "no such path");
		}
	}

	/** Checks the method and, when expected is not empty, that the path segment equals it. */
	private static void method(Req r, String m, String segment, String expected) {
		if (!expected.equals("") && !expected.equals(segment))
			throw new Fail(404, "no such path");
		if (!m.equals(r.method))
			throw new Fail(405, "method not allowed");
	}

	private void auth(Req r) {
		String id = tokens.get(r.get("access_token"));
		if (id == null || !users.containsKey(id))
			throw new Fail(401, "Unauthorized");
		r.user = users.get(id);
	}

	// ---------------------------------------------------------------- passport

	private Object passport(String what, Req r) {
		switch (what) {
		case "sms":
			method(r, "GET", "", "");
			sendCode("register", r.need("mobile"));
			return "{}";
		case "findpwdsms":
			method(r, "GET", "", "");
			sendCode("password", r.need("mobile"));
			return "{}";
		case "findpwd": {
			method(r, "GET", "", "");
			String mobile = r.need("mobile");
			if (byLogin(mobile) == null || !checkCode("password", mobile, r.need("code"), false))
				throw new Fail(400, "wrong code");
			return "{}";
		}
		case "setpwd": {
			method(r, "POST", "", "");
			String mobile = r.need("mobile"), password = password(r.get("password"));
			User u = byLogin(mobile);
			if (u == null || !checkCode("password", mobile, r.need("code"), true))
				throw new Fail(400, "wrong code");
			setPassword(u, password);
			tokens.values().removeIf(u.id::equals);
			return "{}";
		}
		case "register": {
			method(r, "POST", "", "");
			String mobile = r.need("mobile"), password = password(r.get("password"));
			if (byLogin(mobile) != null)
				throw new Fail(400, "mobile already registered");
			if (!checkCode("register", mobile, r.need("code"), true))
				throw new Fail(400, "wrong code");
			User u = new User();
			u.id = String.valueOf(nextUser++);
			u.name = mobile;
			u.mobile = mobile;
			setPassword(u, password);
			users.put(u.id, u);
			return obj("user_id", u.id);
		}
		case "login": {
			method(r, "POST", "", "");
			User u = byLogin(r.need("username"));
			if (u == null || !hash(u.salt, r.get("password")).equals(u.hash))
				throw new Fail(400, "wrong user name or password");
			String token = hex(32);
			tokens.put(token, u.id);
			return obj("access_token", token);
		}
		case "logout":
			method(r, "POST", "", "");
			auth(r);
			tokens.remove(r.get("access_token"));
			return "{}";
		default:
			throw new Fail(404, "no such path");
		}
	}

	private User byLogin(String login) {
		for (User u : users.values())
			if (login.equals(u.name) || login.equals(u.mobile))
				return u;
		return null;
	}

	private static String password(String p) {
		if (p.length() < 6)
			throw new Fail(400, "password too short");
		return p;
	}

	private void setPassword(User u, String password) {
		u.salt = hex(16);
		u.hash = hash(u.salt, password);
	}

	private static String hash(String salt, String password) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.update(salt.getBytes(StandardCharsets.UTF_8));
			byte[] d = md.digest(password.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte x : d)
				sb.append(String.format("%02x", x));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private String hex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b)
			sb.append(String.format("%02x", x));
		return sb.toString();
	}

	private void sendCode(String purpose, String mobile) {
		if (!mobile.matches("\\d{5,15}"))
			throw new Fail(400, "bad mobile");
		Code c = new Code();
		c.value = String.format("%06d", random.nextInt(1000000));
		c.expires = System.currentTimeMillis() + CODE_TTL_MS;
		codes.put(purpose + "|" + mobile, c);
		lastSms.put(mobile, c.value);
		System.out.println("SMS to " + mobile + ": " + c.value);
	}

	/** True if code is the live code for purpose and mobile; a correct code is used up if consume. */
	private boolean checkCode(String purpose, String mobile, String code, boolean consume) {
		String key = purpose + "|" + mobile;
		Code c = codes.get(key);
		if (c == null || c.expires < System.currentTimeMillis()) {
			codes.remove(key);
			return false;
		}
		if (!c.value.equals(code)) {
			if (++c.tries >= CODE_TRIES)
				codes.remove(key);
			return false;
		}
		if (consume)
			codes.remove(key);
		return true;
	}

	// ---------------------------------------------------------------- user

	private Object user(String what, Req r) {
		User u = r.user;
		switch (what) {
		case "view":
			method(r, "GET", "", "");
			return userJson(u);
		case "avatar": {
			method(r, "POST", "", "");
			byte[] data = r.files.get("avatar");
			if (data == null || data.length == 0)
				throw new Fail(400, "missing avatar");
			String file = u.id + "_" + hex(4) + ".png";
			if (u.avatar != null)
				avatars.remove(u.avatar);
			avatars.put(file, data);
			u.avatar = file;
			return obj("avatar", BASE + "/img/avatar/" + file);
		}
		case "change":
			method(r, "PUT", "", "");
			if (!hash(u.salt, r.get("password")).equals(u.hash))
				throw new Fail(400, "wrong password");
			setPassword(u, password(r.get("newpassword")));
			return "{}";
		case "sms": {
			method(r, "GET", "", "");
			String mobile = r.get("mobile");
			if (!mobile.isEmpty()) {
				sendCode("bind" + u.id, mobile);
			} else {
				if (u.mobile == null)
					throw new Fail(400, "no bound mobile");
				sendCode("old" + u.id, u.mobile);
			}
			return "{}";
		}
		case "checkmobile":
			method(r, "PUT", "", "");
			if (u.mobile == null || !checkCode("old" + u.id, u.mobile, r.need("code"), true))
				throw new Fail(400, "wrong code");
			u.oldMobileChecked = true;
			return "{}";
		case "mobile": {
			method(r, "PUT", "", "");
			String mobile = r.need("mobile");
			if (u.mobile != null && !u.oldMobileChecked)
				throw new Fail(400, "verify the bound mobile first");
			User other = byLogin(mobile);
			if (other != null && other != u)
				throw new Fail(400, "mobile in use");
			if (!checkCode("bind" + u.id, mobile, r.need("code"), true))
				throw new Fail(400, "wrong code");
			u.mobile = mobile;
			u.oldMobileChecked = false;
			return "{}";
		}
		default:
			throw new Fail(404, "no such path");
		}
	}

	private JSONObject userJson(User u) {
		return obj("id", Integer.valueOf(u.id), "user_id", u.id, "user_name", u.name, "nice_name", "用户" + u.id, "level", "1", "points", "0",
				"balance", "0.00", "forzen_money", "0.00", "security_email", "", "security_mobile", u.mobile,
				"idcard", "", "security_card", "", "real_name", "", "sex", "0", "birthday", "",
				"avatar", u.avatar == null ? img("avatar") : BASE + "/img/avatar/" + u.avatar, "points_count", "0",
				"qrcodeimg", "", "case_flow", "0", "bank_name", "", "agent", "0", "bank_card", "");
	}

	// ---------------------------------------------------------------- goods

	private Object appIndex(Req r) {
		String type = r.get("type");
		boolean home = "1".equals(r.get("homepage"));
		List<Object> list = new ArrayList<>();
		int perPage;
		if (home && "4".equals(type)) {
			for (Good g : goods.values())
				if (g.banner)
					list.add(goodsJson(g));
			perPage = Math.max(1, list.size());
		} else if (home || type.matches("[123]")) {
			for (Good g : goods.values())
				if (home || g.type.equals(type))
					list.add(goodsJson(g));
			perPage = home || "2".equals(type) ? HOME_PER_PAGE : LIST_PER_PAGE;
		} else {
			throw new Fail(400, "unknown list");
		}
		return page(list, r, perPage);
	}

	private static JSONObject page(List<Object> all, Req r, int perPage) {
		int page;
		try {
			page = Math.max(1, Integer.parseInt(r.get("page")));
		} catch (NumberFormatException e) {
			page = 1;
		}
		int pageCount = (all.size() + perPage - 1) / perPage;
		int from = Math.min(all.size(), (page - 1) * perPage);
		JSONArray items = new JSONArray(all.subList(from, Math.min(all.size(), from + perPage)));
		return obj("_meta", obj("totalCount", all.size(), "pageCount", pageCount, "currentPage", page,
				"perPage", perPage), "items", items);
	}

	private JSONObject goodsJson(Good g) {
		return obj("id", g.id, "goods_name", g.name, "goods_id", g.goodsId, "goods_ad", g.ad, "type", g.type,
				"img", img("g" + g.goodsId), "homepageimg", img("g" + g.goodsId + "_home"), "val", g.val,
				"price", g.price, "aloneprice", g.alone, "si", g.si, "imgx", g.imgx, "imgy", g.imgy,
				"goods_img", img("g" + g.goodsId + "_1"));
	}

	private Object goodsDetail(String goodsId) {
		for (Good g : goods.values()) {
			if (!g.goodsId.equals(goodsId))
				continue;
			String p = "g" + g.goodsId;
			JSONObject detail = obj("goods_id", g.goodsId, "goods_name", g.name, "goods_ad", g.ad,
					"goods_ad_style", "", "cat_id", g.type, "supplier_id", "1", "brand_id", "0",
					"original_img", new JSONArray(List.of(img(p + "_1"), img(p + "_2"))),
					"goods_thumb", new JSONArray(List.of(img(p + "_thumb"))),
					"goods_img", new JSONArray(List.of(img(p + "_1"), img(p + "_2"))),
					"market_price", g.market, "shop_price", g.price,
					"repertory_number", String.valueOf(g.stock), "sell_total", String.valueOf(g.sold));
			return obj("data", new JSONArray(List.of(detail, obj("content", g.content))));
		}
		throw new Fail(404, "no such goods");
	}

	private static String img(String name) {
		return BASE + "/img/" + name + ".png";
	}

	// ---------------------------------------------------------------- regions, points, cars

	private Object regionList(String id) {
		List<Region> list;
		if ("index".equals(id)) {
			list = provinces;
		} else {
			Region parent = regions.get(id);
			if (parent == null)
				throw new Fail(404, "no such region");
			list = parent.children;
		}
		JSONArray items = new JSONArray();
		for (Region x : list)
			items.add(obj("region_id", x.id, "parent_id", x.parent, "region_name", x.name));
		return obj("items", items);
	}

	private Object pointList(Req r) {
		double lat = number(r.get("lat")), lng = number(r.get("lng"));
		List<JSONObject> sorted = new ArrayList<>(merchants);
		sorted.sort((x, y) -> Double.compare(distance(x, lat, lng), distance(y, lat, lng)));
		List<Object> list = new ArrayList<>();
		for (JSONObject m : sorted) {
			Region area = regions.get(m.getString("area_id")), city = regions.get(area.parent);
			String id = m.getString("merchant_id");
			JSONObject attach = obj("full_name", m.getString("full_name"), "logo", img("m" + id + "_logo"),
					"xpoint", m.getString("lng"), "ypoint", m.getString("lat"), "logox", m.getString("logox"),
					"logoy", m.getString("logoy"), "distance",
					BigDecimal.valueOf(distance(m, lat, lng)).setScale(2, RoundingMode.HALF_UP));
			list.add(obj("merchant_id", id, "merchant_attach_id", m.getString("merchant_attach_id"),
					"merchant_name", m.getString("merchant_name"), "name", m.getString("name"),
					"prov_name", regions.get(city.parent).name, "city_name", city.name, "area_name", area.name,
					"address", m.getString("address"), "phone", m.getString("phone"), "attach", attach));
		}
		return page(list, r, POINT_PER_PAGE);
	}

	private Object pointDetail(String id) {
		for (JSONObject m : merchants) {
			if (!m.getString("merchant_id").equals(id))
				continue;
			Region area = regions.get(m.getString("area_id")), city = regions.get(area.parent);
			return obj("attach", obj("logo", img("m" + id + "_logo"), "full_name", m.getString("full_name"),
					"description", m.getString("description")),
					"data", obj("prov_name", regions.get(city.parent).name, "city_name", city.name,
							"area_name", area.name, "address", m.getString("address"), "name", m.getString("name"),
							"phone", m.getString("phone")));
		}
		throw new Fail(404, "no such service point");
	}

	private static double number(String s) {
		try {
			return s.isEmpty() ? 0 : Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Great-circle distance in km between the point's coordinates and (lat, lng). */
	private static double distance(JSONObject m, double lat, double lng) {
		double p1 = Math.toRadians(lat), p2 = Math.toRadians(m.getDoubleValue("lat"));
		double dp = p2 - p1, dl = Math.toRadians(m.getDoubleValue("lng") - lng);
		double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
	}

	/** Each call moves every car about 50 m along a slowly turning heading. */
	private Object carPositions() {
		JSONArray items = new JSONArray();
		String now = time(new Date());
		for (Car c : cars) {
			c.heading += (random.nextDouble() - 0.5) * 0.6;
			c.lat += 0.00045 * Math.cos(c.heading);
			c.lng += 0.00045 * Math.sin(c.heading) / Math.cos(Math.toRadians(c.lat));
			c.positionId = nextPosition++;
			c.addTime = now;
			items.add(obj("id", String.valueOf(c.positionId), "car_id", c.carId,
					"lng", BigDecimal.valueOf(c.lng).setScale(6, RoundingMode.HALF_UP),
					"lat", BigDecimal.valueOf(c.lat).setScale(6, RoundingMode.HALF_UP), "add_time", c.addTime));
		}
		return obj("items", items);
	}

	// ---------------------------------------------------------------- cart

	private Object cart(String what, Req r) {
		String uid = r.user.id;
		if ("index".equals(what)) {
			method(r, "GET", "", "");
			JSONArray items = new JSONArray();
			for (CartRow row : cart) {
				if (!row.userId.equals(uid))
					continue;
				Good g = goods.get(row.itemId);
				JSONObject data = obj("id", g.id, "goods_name", g.name, "goods_id", g.goodsId, "goods_ad", g.ad,
						"type", g.type, "img", img("g" + g.goodsId), "homepageimg", img("g" + g.goodsId + "_home"),
						"val", g.val, "price", g.price, "si", g.si, "errmsg", g.stock < row.number ? "库存不足" : "",
						"goods_img", img("g" + g.goodsId + "_thumb"));
				items.add(obj("id", row.id, "number", String.valueOf(row.number), "data", data));
			}
			return obj("items", items);
		}
		if ("create".equals(what)) {
			method(r, "POST", "", "");
			Good g = goods.get(r.need("id"));
			if (g == null)
				throw new Fail(400, "no such goods");
			int number = count(r.need("number"));
			CartRow row = null;
			for (CartRow c : cart)
				if (c.userId.equals(uid) && c.itemId.equals(g.id))
					row = c;
			int total = number + (row == null ? 0 : row.number);
			if (total > g.stock)
				throw new Fail(400, "not enough stock");
			if (row == null) {
				row = new CartRow();
				row.id = String.valueOf(nextCart++);
				row.userId = uid;
				row.itemId = g.id;
				cart.add(row);
			}
			row.number = total;
			return obj("id", row.id, "number", String.valueOf(row.number));
		}
		CartRow row = null;
		for (CartRow c : cart)
			if (c.id.equals(what) && c.userId.equals(uid))
				row = c;
		if (row == null)
			throw new Fail(404, "no such cart row");
		if ("DELETE".equals(r.method)) {
			cart.remove(row);
			return "{}";
		}
		method(r, "PUT", "", "");
		int number = count(r.need("number"));
		if (number > goods.get(row.itemId).stock)
			throw new Fail(400, "not enough stock");
		row.number = number;
		return "{}";
	}

	private static int count(String s) {
		try {
			int n = Integer.parseInt(s);
			if (n >= 1)
				return n;
		} catch (NumberFormatException e) {
			// falls through
		}
		throw new Fail(400, "bad number");
	}

	// ---------------------------------------------------------------- orders and payment

	private Object createOrder(Req r) {
		String uid = r.user.id;
		JSONObject address = ownAddress(r.need("address"), uid);
		if (address == null)
			throw new Fail(400, "no such address");
		Map<String, Integer> wanted = new LinkedHashMap<>();
		for (int i = 0; r.params.containsKey("goods[" + i + "][id]"); i++) {
			String id = r.get("goods[" + i + "][id]");
			if (!goods.containsKey(id))
				throw new Fail(400, "no such goods " + id);
			wanted.merge(id, count(r.get("goods[" + i + "][number]")), Integer::sum);
		}
		if (wanted.isEmpty())
			throw new Fail(400, "no goods");
		for (Map.Entry<String, Integer> e : wanted.entrySet())
			if (goods.get(e.getKey()).stock < e.getValue())
				throw new Fail(400, "not enough stock");
		Order o = new Order();
		o.id = String.valueOf(nextOrder++);
		o.userId = uid;
		o.addressId = address.getString("deliver_id");
		o.status = UNPAID;
		Date now = new Date();
		o.addTime = time(now);
		o.sn = new SimpleDateFormat("yyyyMMddHHmmss").format(now) + String.format("%04d", Integer.parseInt(o.id));
		o.type = "普通";
		o.total = BigDecimal.ZERO.setScale(2);
		for (Map.Entry<String, Integer> e : wanted.entrySet()) {
			Good g = goods.get(e.getKey());
			g.stock -= e.getValue();
			g.sold += e.getValue();
			if ("2".equals(g.type))
				o.type = "社区拼";
			o.lines.add(new String[] { g.id, String.valueOf(e.getValue()), g.price });
			o.total = o.total.add(new BigDecimal(g.price).multiply(BigDecimal.valueOf(e.getValue())));
		}
		orders.add(o);
		cart.removeIf(c -> c.userId.equals(uid) && wanted.containsKey(c.itemId));
		String money = o.total.toPlainString();
		return obj("order", new JSONArray(List.of(obj("id", o.id, "orderSn", o.sn, "total_money", money,
				"pay_money", money))));
	}

	private Object order(String what, Req r) {
		if ("index".equals(what)) {
			method(r, "GET", "", "");
			int tab;
			try {
				tab = r.get("t").isEmpty() ? 0 : Integer.parseInt(r.get("t"));
			} catch (NumberFormatException e) {
				tab = -1;
			}
			if (tab < 0 || tab >= TAB_LABELS.length)
				throw new Fail(400, "bad tab");
			JSONArray items = new JSONArray();
			for (int i = orders.size() - 1; i >= 0; i--) {
				Order o = orders.get(i);
				if (o.userId.equals(r.user.id) && (tab == 0 || TAB_LABELS[tab].equals(o.status)))
					items.add(orderJson(o));
			}
			return obj("items", items);
		}
		method(r, "PUT", "", "");
		Order o = ownOrder(r.need("id"), r.user.id);
		if ("cancel".equals(what)) {
			// Cancels an unpaid order (its goods go back to stock) or deletes a finished one.
			if (UNPAID.equals(o.status))
				for (String[] line : o.lines) {
					Good g = goods.get(line[0]);
					g.stock += Integer.parseInt(line[1]);
					g.sold -= Integer.parseInt(line[1]);
				}
			orders.remove(o);
			return "{}";
		}
		if ("check".equals(what)) {
			// Paid: ask for a refund. Shipped: confirm receipt. Received: ask to return it.
			switch (o.status) {
			case PAID:
				o.status = REFUND;
				break;
			case SHIPPED:
				o.status = RECEIVED;
				break;
			case RECEIVED:
				o.status = RETURN;
				break;
			default:
				throw new Fail(400, "nothing to confirm for " + o.status);
			}
			return "{}";
		}
		throw new Fail(404, "no such path");
	}

	private JSONObject orderJson(Order o) {
		JSONArray info = new JSONArray();
		for (String[] line : o.lines) {
			Good g = goods.get(line[0]);
			BigDecimal unit = new BigDecimal(line[2]);
			info.add(obj("goods_id", g.goodsId, "goods_name", g.name, "market_price", g.market,
					"shop_price", line[2], "total_money", unit.multiply(new BigDecimal(line[1])).toPlainString(),
					"number", line[1], "integral", "0", "is_comment", "0", "thumb_url", img("g" + g.goodsId + "_thumb")));
		}
		return obj("order_id", o.id, "order_sn", o.sn, "total_money", o.total.toPlainString(), "type", o.type,
				"add_time", o.addTime, "status", obj("label", o.status), "info", info);
	}

	private Order ownOrder(String id, String uid) {
		for (Order o : orders)
			if (o.id.equals(id) && (uid == null || o.userId.equals(uid)))
				return o;
		throw new Fail(404, "no such order");
	}

	/** Pay parameters for unpaid orders (body id, or id[0], id[1], ...); payment itself happens elsewhere. */
	private Object payDo(Req r) {
		List<Order> list = new ArrayList<>();
		if (r.params.containsKey("id"))
			list.add(ownOrder(r.need("id"), r.user.id));
		for (int i = 0; r.params.containsKey("id[" + i + "]"); i++)
			list.add(ownOrder(r.get("id[" + i + "]"), r.user.id));
		if (list.isEmpty())
			throw new Fail(400, "no order");
		StringBuilder ids = new StringBuilder();
		BigDecimal sum = BigDecimal.ZERO.setScale(2);
		for (Order o : list) {
			if (!UNPAID.equals(o.status))
				throw new Fail(400, "order " + o.id + " is " + o.status);
			ids.append(ids.length() == 0 ? "" : ",").append(o.id);
			sum = sum.add(o.total);
		}
		return obj("url", BASE + "/v1/pay/notify", "id", ids.toString(), "price", sum.toPlainString());
	}

	/**
	 * The payment service's notice to the url that /v1/pay/do handed out: body id (as handed out)
	 * and price. Marks those orders paid when the price matches.
	 */
	private Object payNotify(Req r) {
		List<Order> list = new ArrayList<>();
		BigDecimal sum = BigDecimal.ZERO;
		for (String id : r.need("id").split(",")) {
			Order o = ownOrder(id, null);
			if (!UNPAID.equals(o.status))
				throw new Fail(400, "order " + id + " is " + o.status);
			list.add(o);
			sum = sum.add(o.total);
		}
		if (sum.compareTo(new BigDecimal(r.need("price"))) != 0)
			throw new Fail(400, "price mismatch");
		for (Order o : list)
			o.status = PAID;
		return "{}";
	}

	// ---------------------------------------------------------------- addresses

	private Object address(String what, Req r) {
		String uid = r.user.id;
		if ("index".equals(what)) {
			method(r, "GET", "", "");
			JSONArray items = new JSONArray();
			for (JSONObject a : addresses)
				if (uid.equals(a.getString("user")))
					items.add(publicAddress(a));
			return obj("items", items);
		}
		JSONObject a;
		if ("create".equals(what)) {
			method(r, "POST", "", "");
			a = obj("deliver_id", String.valueOf(nextAddress), "user", uid, "tel", "", "zip_code", r.get("zip_code"));
			fillAddress(a, r);
			nextAddress++;
			addresses.add(a);
			return obj("deliver_id", a.getString("deliver_id"));
		}
		a = ownAddress(what, uid);
		if (a == null)
			throw new Fail(404, "no such address");
		// Both answers stay at 10 characters or fewer: the app counts a longer body as a failure.
		if ("DELETE".equals(r.method)) {
			addresses.remove(a);
			return "{}";
		}
		method(r, "PUT", "", "");
		fillAddress(a, r);
		if (r.params.containsKey("zip_code"))
			a.put("zip_code", r.get("zip_code"));
		return "{}";
	}

	/** Sets the fields sent by the app; the names come from the area's place in the region tree. */
	private void fillAddress(JSONObject a, Req r) {
		Region area = regions.get(r.need("area_id"));
		Region city = area == null ? null : regions.get(area.parent);
		Region province = city == null ? null : regions.get(city.parent);
		if (province == null || !"0".equals(province.parent))
			throw new Fail(400, "area_id is not an area");
		String consignee = r.need("consignee"), mobile = r.need("mobile"), street = r.need("address");
		boolean isDefault = "1".equals(r.get("default"));
		if (isDefault)
			for (JSONObject other : addresses)
				if (a.getString("user").equals(other.getString("user")))
					other.put("default", "0");
		a.put("province_id", province.id);
		a.put("city_id", city.id);
		a.put("area_id", area.id);
		a.put("province_name", province.name);
		a.put("city_name", city.name);
		a.put("area_name", area.name);
		a.put("address", street);
		a.put("consignee", consignee);
		a.put("mobile", mobile);
		a.put("default", isDefault ? "1" : "0");
	}

	private JSONObject ownAddress(String id, String uid) {
		for (JSONObject a : addresses)
			if (a.getString("deliver_id").equals(id) && a.getString("user").equals(uid))
				return a;
		return null;
	}

	private static JSONObject publicAddress(JSONObject a) {
		JSONObject copy = new JSONObject(new LinkedHashMap<>(a));
		copy.remove("user");
		return copy;
	}

	// ---------------------------------------------------------------- images

	private byte[] image(String name) {
		if (name.startsWith("avatar/")) {
			byte[] data;
			synchronized (this) {
				data = avatars.get(name.substring(7));
			}
			if (data == null)
				throw new Fail(404, "no such image");
			return data;
		}
		int[] spec = name.endsWith(".png") ? images.get(name.substring(0, name.length() - 4)) : null;
		if (spec == null)
			throw new Fail(404, "no such image");
		return png(spec[0], spec[1], spec[2]);
	}

	/** A solid-colour RGB PNG. */
	private static byte[] png(int w, int h, int rgb) {
		byte[] raw = new byte[h * (1 + 3 * w)];
		for (int y = 0, i = 0; y < h; y++) {
			raw[i++] = 0; // filter: none
			for (int x = 0; x < w; x++) {
				raw[i++] = (byte) (rgb >> 16);
				raw[i++] = (byte) (rgb >> 8);
				raw[i++] = (byte) rgb;
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!deflater.finished())
			z.write(buf, 0, deflater.deflate(buf));
		deflater.end();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		byte[] ihdr = { 0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0 };
		chunk(out, "IHDR", ihdr);
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		writeInt(out, data.length);
		out.writeBytes(t);
		out.writeBytes(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		writeInt(out, (int) crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, int v) {
		out.write(v >>> 24);
		out.write(v >>> 16);
		out.write(v >>> 8);
		out.write(v);
	}

	// ---------------------------------------------------------------- helpers

	private static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2)
			o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	private static String time(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
	}
}
