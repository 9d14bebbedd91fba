// Backend stand-in for the passenger app (its surface as the app calls it): one HTTP server (JDK httpserver) on
// 127.0.0.1:18080 serving /api/... (JSON forms, protobuf POSTs, passenger/radiusCar, files), and
// socket.io on 127.0.0.1:19991 (Sockets). Beside the app's API it has a small surface of its own:
// /driver/... plays the driver app (another program), /sms/code shows the code the SMS gateway
// would have sent, /admin/release publishes an app update. start() is idempotent across class
// loaders: when the ports are bound already, another copy runs and this one does nothing.
package backend;

import com.dalrolix.tcp.protocol.Cmd;
import com.dalrolix.tcp.protocol.nano.Pojo;
import com.dalrolix.tcp.protocol.nano.Req;
import com.dalrolix.tcp.protocol.nano.Resp;
import com.google.gson.Gson;
import com.google.protobuf.nano.MessageNano;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.Executors;

public final class Backend {

	public static final int HTTP_PORT = Integer.getInteger("backend.http.port", 18080);
	public static final int SOCKET_PORT = Integer.getInteger("backend.socket.port", 19991);
	static final String BASE = "http://127.0.0.1:" + HTTP_PORT + "/api/";
	static final Gson GSON = new Gson();
	static boolean started;

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("backend: http " + BASE + ", socket.io http://127.0.0.1:" + SOCKET_PORT);
		Thread.currentThread().join();
	}

	public static synchronized void start() {
		if (started || !free(HTTP_PORT) || !free(SOCKET_PORT)) return;
		started = true;
		Thread t = new Thread(() -> {
			try {
				HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", HTTP_PORT), 50);
				http.createContext("/", Backend::handle);
				http.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread w = new Thread(r, "backend-http");
					w.setDaemon(true);
					return w;
				}));
				http.start(); // its dispatcher thread is a daemon, as this thread is
				Sockets.start(SOCKET_PORT);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}, "backend-start");
		t.setDaemon(true);
		t.start();
		try {
			t.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	static boolean free(int port) {
		try (ServerSocket s = new ServerSocket()) {
			s.bind(new InetSocketAddress("127.0.0.1", port));
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	// ---- HTTP ----

	static void handle(HttpExchange x) throws IOException {
		byte[] in = x.getRequestBody().readAllBytes();
		String path = x.getRequestURI().getPath();
		Map<String, String> q = new HashMap<>();
		form(x.getRequestURI().getRawQuery(), q);
		String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
		Map<String, byte[]> parts = new HashMap<>();
		if (type.startsWith("application/x-www-form-urlencoded")) form(new String(in, StandardCharsets.UTF_8), q);
		else if (type.startsWith("multipart/")) multipart(in, type.substring(type.indexOf("boundary=") + 9), q, parts);
		try {
			if (path.startsWith("/api/")) api(x, path.substring(5), q, parts, in);
			else if (path.startsWith("/driver/") || path.equals("/sms/code") || path.equals("/admin/release")) own(x, path, q);
			else reply(x, 404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
		} catch (Store.Refused e) {
			json(x, own(path) ? 409 : 200, Store.map("code", path.startsWith("/api/") ? 400 : 409, "msg", e.getMessage()));
		} catch (RuntimeException e) {
			e.printStackTrace();
			json(x, 400, Store.map("code", 400, "msg", String.valueOf(e)));
		}
	}

	static boolean own(String path) { return !path.startsWith("/api/"); }

	/** The fields each form's sign covers, in order, as the app signs it (SecureUtils); "page+pagesize" is their sum, as the app sends it. */
	static final Map<String, String[]> SIGNED = new HashMap<>();
	static {
		SIGNED.put("passenger/smscode", new String[] {"telephone"});
		SIGNED.put("passenger/updateNickname", new String[] {"nickname", "passengerid"});
		SIGNED.put("passenger/queryOrder", new String[] {"page+pagesize", "passengerid"});
		SIGNED.put("passenger/queryOrderDetail", new String[] {"orderid", "passengerid"});
		SIGNED.put("passenger/delOrder", new String[] {"orderid", "passengerid"});
		SIGNED.put("passenger/setaddress", new String[] {"address", "flag", "lat", "lng", "name", "passengerid"});
		SIGNED.put("order/comment", new String[] {"orderid", "score"});
		SIGNED.put("passenger/complain", new String[] {"complain", "orderid", "passengerid"});
		SIGNED.put("passenger/uploadVoice", new String[] {"telno", "token", "passengerid", "orderid", "tmlid"});
		SIGNED.put("passenger/uploadHead", new String[] {"passengerid"});
	}

	/** A form's sign is the upper-case MD5 of its fields' values, concatenated; a wrong one is refused. */
	static void checkSign(String p, Map<String, String> q) {
		if (!SIGNED.containsKey(p)) return;
		StringBuilder b = new StringBuilder();
		for (String k : SIGNED.get(p)) {
			b.append(k.equals("page+pagesize") ? String.valueOf((int) (num(q, "page") + num(q, "pagesize"))) : q.get(k));
		}
		if (!Store.md5(b.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase().equals(q.get("sign"))) throw new Store.Refused("签名错误");
	}

	static void api(HttpExchange x, String p, Map<String, String> q, Map<String, byte[]> parts, byte[] in) throws IOException {
		Store s = Store.S;
		Store.Passenger who;
		checkSign(p, q);
		switch (p) {
			case "passenger/radiusCar": {
				double lat = num(q, "lat"), lng = num(q, "lng");
				Resp.RespBody b = new Resp.RespBody();
				b.radiusRespBody = new Resp.RadiusRespBody();
				synchronized (s) {
					List<Store.Car> l = s.around(lat, lng);
					b.radiusRespBody.car = new Pojo.Car[l.size()];
					for (int i = 0; i < l.size(); i++) b.radiusRespBody.car[i] = Store.pojo(l.get(i));
					b.radiusRespBody.fast = s.eta(lat, lng);
				}
				proto(x, Cmd.RADIUS, b);
				return;
			}
			case "passenger/orderCreate": case "passenger/selectCar": case "passenger/orderPushs":
			case "passenger/orderCancel": case "passenger/orderCar":
				proto(x, Req.Request.parseFrom(in));
				return;
			case "passenger/smscode":
				s.smsCode(q.get("telephone"));
				ok(x, "msg", "验证码已发送");
				return;
			case "passenger/updateNickname":
				synchronized (s) {
					who = s.passenger(q.get("passengerid"), null);
					String nick = q.getOrDefault("nickname", "").trim();
					if (nick.isEmpty() || nick.length() > 16) throw new Store.Refused("昵称长度为1-16个字");
					who.nick = nick;
				}
				ok(x, "msg", "修改成功");
				return;
			case "passenger/queryOrder":
				synchronized (s) {
					who = s.passenger(q.get("passengerid"), q.get("token"));
					ok(x, "msg", "", "orders", s.history(who, (int) num(q, "page"), (int) num(q, "pagesize")));
				}
				return;
			case "passenger/queryOrderDetail":
				synchronized (s) {
					who = s.passenger(q.get("passengerid"), q.get("token"));
					ok(x, "msg", "", "detail", s.detail(who, q.get("orderid")));
				}
				return;
			case "passenger/delOrder":
				synchronized (s) {
					s.delete(s.passenger(q.get("passengerid"), q.get("token")), q.get("orderid"));
				}
				ok(x, "msg", "删除成功");
				return;
			case "passenger/setaddress":
				synchronized (s) {
					who = s.passenger(q.get("passengerid"), null);
					Store.Addr a = new Store.Addr();
					a.name = q.get("name"); a.address = q.get("address"); a.lat = num(q, "lat"); a.lng = num(q, "lng");
					if ("0".equals(q.get("flag"))) who.home = a;
					else if ("1".equals(q.get("flag"))) who.company = a;
					else throw new Store.Refused("地址类型错误");
				}
				ok(x, "msg", "设置成功");
				return;
			case "order/comment":
				s.comment(q.get("orderid"), q.get("score"), q.get("comment"));
				ok(x, "msg", "评价成功");
				return;
			case "passenger/complain":
				synchronized (s) {
					s.complain(s.passenger(q.get("passengerid"), q.get("token")), q.get("orderid"), q.get("complain"));
				}
				ok(x, "msg", "投诉已提交");
				return;
			case "passenger/uploadVoice":
				synchronized (s) {
					who = s.passenger(q.get("passengerid"), q.get("token"));
					Store.Order o = s.mine(who, q.get("orderid"));
					if (parts.get("file") == null) throw new Store.Refused("没有语音文件");
					s.files.put("voice/" + o.id + "-" + System.nanoTime() + ".amr", parts.get("file"));
				}
				ok(x, "msg", "上传成功");
				return;
			case "passenger/uploadHead": {
				String url;
				synchronized (s) {
					who = s.passenger(q.get("passengerid"), null);
					if (parts.get("file") == null) throw new Store.Refused("没有头像文件");
					String name = "head/" + who.id + "-" + System.nanoTime() + ".png";
					s.files.put(name, parts.get("file"));
					url = who.avatar = BASE + "files/" + name;
				}
				ok(x, "msg", "上传成功", "headUrl", url);
				return;
			}
			case "passenger/updateApk":
				synchronized (s) {
					if (s.apkVersion <= 139) {
						json(x, 200, Store.map("version", s.apkVersion, "isforce", 0));
						return;
					}
					String name = "apk/furong-" + s.apkVersion + ".apk";
					s.files.putIfAbsent(name, ("stand-in apk, version " + s.apkVersion).getBytes(StandardCharsets.UTF_8));
					json(x, 200, Store.map("version", s.apkVersion, "isforce", s.apkForce, "url", BASE + "files/" + name,
							"md5", Store.md5(s.files.get(name)), "name", "furong-" + s.apkVersion + ".apk"));
				}
				return;
			case "order/docash":
				s.pay(q.get("orderid"), 2);
				ok(x, "msg", "支付成功");
				return;
			case "pay/topay": {
				Map<String, Object> m;
				synchronized (s) {
					Store.Order o = s.order(q.get("out_trade_no"));
					if (o.status != 5) throw new Store.Refused("订单无需支付");
					o.prepayId = "wx" + System.currentTimeMillis() + o.id;
					TreeMap<String, String> sign = new TreeMap<>();
					sign.put("appid", q.get("appid")); sign.put("partnerid", q.get("mch_id")); sign.put("prepayid", o.prepayId);
					sign.put("package", "Sign=WXPay"); sign.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
					sign.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
					StringBuilder b = new StringBuilder();
					sign.forEach((k, v) -> b.append(b.length() == 0 ? "" : "&").append(k).append('=').append(v));
					m = Store.map("code", 200, "prepayid", o.prepayId, "noncestr", sign.get("noncestr"),
							"timestamp", sign.get("timestamp"), "sign", Store.md5(b.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase());
				}
				json(x, 200, m);
				return;
			}
			case "passenger/aboutus":
				reply(x, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>关于我们</title></head><body>"
						+ "<h3>陵水出行</h3><p>陵水黎族自治县出租车电召服务。</p><p>客服电话：<a href=\"tel:089883330000\">0898-83330000</a></p>"
						+ "</body></html>").getBytes(StandardCharsets.UTF_8));
				return;
			case "passenger/shareHaiNanLink":
				reply(x, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>陵水出行</title></head><body>"
						+ "<p>一键叫车，出租车接驾到门。</p></body></html>")
						.getBytes(StandardCharsets.UTF_8));
				return;
			case "expand.png":
				reply(x, 200, "image/png", splash());
				return;
			default:
				byte[] f = p.startsWith("files/") ? file(p.substring(6)) : null;
				if (f == null) reply(x, 404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
				else reply(x, 200, p.endsWith(".png") ? "image/png" : "application/octet-stream", f);
		}
	}

	static byte[] file(String name) {
		synchronized (Store.S) {
			return Store.S.files.get(name);
		}
	}

	/** The protobuf POSTs: Req.Request in, Resp.Response out; a refusal is a non-zero code. */
	static void proto(HttpExchange x, Req.Request r) throws IOException {
		Store s = Store.S;
		int cmd = r.head == null ? 0 : r.head.cmd;
		Req.ReqBody in = r.body == null ? new Req.ReqBody() : r.body;
		Resp.RespBody b = new Resp.RespBody();
		Resp.CommonRespBody ok = Sockets.common(0, "");
		try {
			if (in.orderCreateReqBody != null) {
				b.orderCreateRespBody = new Resp.OrderCreateRespBody();
				b.orderCreateRespBody.commonRespBody = ok;
				synchronized (s) {
					b.orderCreateRespBody.order = s.pojo(s.create(r.head == null ? null : r.head.userId, in.orderCreateReqBody.order));
				}
				b.orderCreateRespBody.countDown = Store.countdown();
			} else if (in.orderCancelReqBody != null) {
				b.orderCancelRespBody = new Resp.OrderCancelRespBody();
				b.orderCancelRespBody.commonRespBody = ok;
				s.cancel(in.orderCancelReqBody.orderId, in.orderCancelReqBody.reason);
			} else if (in.selectCarReqBody != null) {
				b.selectCarRespBody = new Resp.SelectCarRespBody();
				b.selectCarRespBody.commonRespBody = ok;
				synchronized (s) {
					b.selectCarRespBody.car = Store.pojo(s.select(in.selectCarReqBody.orderId, in.selectCarReqBody.carId));
				}
			} else if (in.orderPushCarReqBody != null) {
				b.orderPushCarRespBody = new Resp.OrderPushCarRespBody();
				b.orderPushCarRespBody.pushCars = s.pushCars(in.orderPushCarReqBody.orderId);
			} else if (in.orderTakeAddressReqBody != null) {
				b.orderTakeAddressRespBody = new Resp.OrderTakeAddressRespBody();
				synchronized (s) {
					Store.Car c = s.car(in.orderTakeAddressReqBody.carId);
					b.orderTakeAddressRespBody.lat = c.lat;
					b.orderTakeAddressRespBody.lng = c.lng;
				}
			} else {
				reply(x, 400, "text/plain", "no request body".getBytes(StandardCharsets.UTF_8));
				return;
			}
		} catch (Store.Refused e) {
			ok.code = 1;
			ok.result = e.getMessage();
		}
		proto(x, cmd, b);
	}

	static void proto(HttpExchange x, int cmd, Resp.RespBody b) throws IOException {
		reply(x, 200, "application/x-protobuf", MessageNano.toByteArray(Sockets.response(cmd, b)));
	}

	// ---- the backend's own surface: the driver app, the SMS log, the update record ----

	static void own(HttpExchange x, String path, Map<String, String> q) throws IOException {
		Store s = Store.S;
		switch (path) {
			case "/sms/code": {
				String code = s.codeOf(q.get("phone"));
				if (code == null) throw new Store.Refused("no code for this phone");
				reply(x, 200, "text/plain", code.getBytes(StandardCharsets.UTF_8));
				return;
			}
			case "/admin/release":
				synchronized (s) {
					s.apkVersion = (int) num(q, "version");
					s.apkForce = "1".equals(q.get("force")) ? 1 : 0;
				}
				break;
			case "/driver/accept": s.accept(q.get("orderId"), q.get("carId")); break;
			case "/driver/move": s.move(q.get("carId"), num(q, "lat"), num(q, "lng"), q.containsKey("speed") ? num(q, "speed") : 0); break;
			case "/driver/pickup": s.pickup(q.get("orderId")); break;
			case "/driver/finish": s.finish(q.get("orderId"), q.get("fare")); break;
			case "/driver/cancel": s.driverCancel(q.get("orderId")); break;
			case "/driver/cash": s.cash(q.get("orderId")); break;
			case "/driver/orders": {
				// what the driver app lists: the orders waiting for a car, with the cars they were pushed to
				List<Object> l = new ArrayList<>();
				synchronized (s) {
					for (Store.Order o : s.orders.values())
						if (o.status == 0) l.add(Store.map("orderId", o.id, "from", o.fromName, "to", o.toName,
								"fromLat", o.fromLat, "fromLng", o.fromLng, "selectedCar", o.selectedCar));
				}
				json(x, 200, Store.map("code", 200, "orders", l));
				return;
			}
			default:
				reply(x, 404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
				return;
		}
		json(x, 200, Store.map("code", 200));
	}

	// ---- plumbing ----

	static double num(Map<String, String> q, String k) {
		try {
			return Double.parseDouble(q.get(k));
		} catch (RuntimeException e) {
			throw new Store.Refused("参数错误: " + k);
		}
	}

	static void ok(HttpExchange x, Object... kv) throws IOException {
		Map<String, Object> m = Store.map(kv);
		Map<String, Object> all = Store.map("code", 200);
		all.putAll(m);
		json(x, 200, all);
	}

	static void json(HttpExchange x, int status, Object o) throws IOException {
		reply(x, status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
	}

	static void reply(HttpExchange x, int status, String type, byte[] b) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(status, b.length);
		try (OutputStream o = x.getResponseBody()) {
			o.write(b);
		}
	}

	static void form(String s, Map<String, String> q) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			try {
				q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** multipart (form-data, or OkHttp's default mixed): text fields go to q, file parts (those with a filename) to parts. */
	static void multipart(byte[] body, String boundary, Map<String, String> q, Map<String, byte[]> parts) {
		String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
		String sep = "--" + boundary.replace("\"", "");
		for (int at = all.indexOf(sep); at >= 0; ) {
			int next = all.indexOf(sep, at + sep.length());
			if (next < 0) break;
			String part = all.substring(at + sep.length() + 2, next - 2);
			int head = part.indexOf("\r\n\r\n");
			String headers = part.substring(0, head);
			byte[] data = part.substring(head + 4).getBytes(StandardCharsets.ISO_8859_1);
			String name = attr(headers, "name");
			if (attr(headers, "filename") != null) parts.put(name, data);
			else q.put(name, new String(data, StandardCharsets.UTF_8));
			at = next;
		}
	}

	static String attr(String headers, String key) {
		int i = headers.indexOf(" " + key + "=\"");
		return i < 0 ? null : headers.substring(i + key.length() + 3, headers.indexOf('"', i + key.length() + 3));
	}

	/** The splash advert: a small picture drawn here. */
	static byte[] splash() throws IOException {
		BufferedImage img = new BufferedImage(72, 128, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0xFFB300));
		g.fillRect(0, 0, 72, 128);
		g.setColor(Color.WHITE);
		g.fillRoundRect(12, 52, 48, 20, 8, 8);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
