// Backend stand-in: the state the app's backend keeps (passengers, tokens, SMS codes, the taxi fleet,
// orders and their states, comments, complaints, the update record) and the rules that change it.
// Order status as the app reads it (TaxingFragmentMgr, OrderFragmentMgr): 0 waiting, 1 accepted, 2 on board, 3 paid,
// 4 driver cancelled, 5 awaiting payment; kept here too: 6 passenger cancelled, 7 timed out.
package backend;

import com.dalrolix.tcp.protocol.Cmd;
import com.dalrolix.tcp.protocol.nano.Pojo;
import com.dalrolix.tcp.protocol.nano.Resp;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class Store {

	/** A request the backend turns down; the message is what the app shows. */
	static final class Refused extends RuntimeException {
		Refused(String msg) { super(msg); }
	}

	static final class Addr { String name, address; double lat, lng; }

	static final class Passenger {
		String id, phone, nick = "", avatar = "", token;
		double credit = 5;
		Addr home, company;
	}

	static final class Car {
		String id, licence, driver, phone, company, orderId;
		double lat, lng, speed, credit;
		int status, completions, ratings;
	}

	static final class Order {
		String id, passengerId, carId, selectedCar, fromName, fromAddr, toName, toAddr, reason, complain, comment, prepayId;
		double fromLat, fromLng, toLat, toLng, fare, distance, paid;
		int status, pushCars, payType, score;
		long created;
		boolean deleted;
	}

	static final double RADIUS_KM = 5, KMH = 30;
	/** The answer countdown (s), read at each order, so a run can shorten it. */
	static int countdown() { return Integer.getInteger("backend.countdown", 60); }
	/** After the countdown the passenger may pick a taxi on the map this long before the order times out. */
	static final int CHOOSE = 120;
	static final Store S = new Store();

	final Map<String, Passenger> passengers = new LinkedHashMap<>();
	final Map<String, String> codes = new HashMap<>();
	final Map<String, Car> cars = new LinkedHashMap<>();
	final Map<String, Order> orders = new LinkedHashMap<>();
	final Map<String, byte[]> files = new HashMap<>();
	int apkVersion = Integer.getInteger("backend.apk.version", 139), apkForce;
	final Random random = new Random();
	final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "backend-timer");
		t.setDaemon(true);
		return t;
	});

	private Store() {
		InputStream res = Store.class.getResourceAsStream("cars.txt"); // stubs/data as a resource dir, else from the project root
		try (InputStream in = res != null ? res : Files.newInputStream(Paths.get("stubs/data/backend/cars.txt"))) {
			BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			for (String line; (line = r.readLine()) != null; ) {
				if (line.startsWith("#") || line.trim().isEmpty()) continue;
				String[] f = line.split("\\|");
				Car c = new Car();
				c.id = f[0]; c.licence = f[1]; c.driver = f[2]; c.phone = f[3]; c.company = f[4];
				c.lat = Double.parseDouble(f[5]); c.lng = Double.parseDouble(f[6]); c.status = Integer.parseInt(f[7]);
				c.credit = Double.parseDouble(f[8]); c.completions = c.ratings = Integer.parseInt(f[9]);
				cars.put(c.id, c);
			}
		} catch (Exception e) {
			throw new IllegalStateException("backend: no fleet data (backend/cars.txt)", e);
		}
	}

	// ---- sign-in ----

	synchronized String smsCode(String phone) {
		if (phone == null || !phone.matches("1\\d{10}")) throw new Refused("手机号码格式不正确");
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		// The code is only printed to standard output and no text message goes to the phone, so a
		// run has to read it from this log or through codeOf.
		System.out.println("backend: SMS code for " + phone + " is " + code);
		return code;
	}

	synchronized String codeOf(String phone) { return codes.get(phone); }

	/** Logs in with an SMS code (new token) or with the token given earlier. */
	synchronized Passenger login(String phone, String code, String token) {
		Passenger p = byPhone(phone);
		if (code != null && !code.isEmpty()) {
			if (!code.equals(codes.get(phone))) throw new Refused("验证码错误");
			codes.remove(phone);
			if (p == null) {
				p = new Passenger();
				p.id = "p" + (passengers.size() + 1);
				p.phone = phone;
				passengers.put(p.id, p);
			}
			p.token = UUID.randomUUID().toString().replace("-", "");
		} else if (p == null || token == null || !token.equals(p.token)) {
			throw new Refused("登录已失效，请重新登录");
		}
		return p;
	}

	synchronized void logout(String passengerId) {
		Passenger p = passengers.get(passengerId);
		if (p != null) p.token = null;
	}

	Passenger byPhone(String phone) {
		for (Passenger p : passengers.values()) if (p.phone.equals(phone)) return p;
		return null;
	}

	/** The passenger for a form; a token, when sent, must be the current one. */
	Passenger passenger(String id, String token) {
		Passenger p = id == null ? null : passengers.get(id);
		if (p == null) throw new Refused("用户不存在");
		if (token != null && !token.equals(p.token)) throw new Refused("登录已失效，请重新登录");
		return p;
	}

	/** The order the passenger has not finished (waiting, on the way, on board, unpaid). */
	synchronized Order unfinished(String passengerId) {
		for (Order o : orders.values())
			if (o.passengerId.equals(passengerId) && (o.status <= 2 || o.status == 5)) return o;
		return null;
	}

	// ---- cars ----

	static double km(double lat1, double lng1, double lat2, double lng2) {
		double r = Math.PI / 180, a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
				+ Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lng2 - lng1) * r / 2), 2);
		return 12742 * Math.asin(Math.sqrt(a));
	}

	/** Cars within the radius, nearest first. */
	synchronized List<Car> around(double lat, double lng) {
		List<Car> l = new ArrayList<>();
		for (Car c : cars.values()) if (km(lat, lng, c.lat, c.lng) <= RADIUS_KM) l.add(c);
		l.sort(Comparator.comparingDouble(c -> km(lat, lng, c.lat, c.lng)));
		return l;
	}

	static boolean free(Car c) { return c.status == 0 && c.orderId == null; }

	/** Minutes the nearest free car needs to get here, 0 when there is none. */
	synchronized int eta(double lat, double lng) {
		for (Car c : around(lat, lng))
			if (free(c)) return Math.max(1, (int) Math.ceil(km(lat, lng, c.lat, c.lng) / KMH * 60));
		return 0;
	}

	synchronized Car car(String id) {
		Car c = id == null ? null : cars.get(id);
		if (c == null) throw new Refused("车辆不存在");
		return c;
	}

	// ---- orders, passenger side ----

	synchronized Order order(String id) {
		Order o = id == null ? null : orders.get(id);
		if (o == null) throw new Refused("订单不存在");
		return o;
	}

	synchronized Order create(String passengerId, Pojo.Order in) {
		passenger(passengerId, null);
		if (in == null) throw new Refused("订单信息不完整");
		if (unfinished(passengerId) != null) throw new Refused("您还有未完成的订单");
		Order o = new Order();
		o.id = "o" + (orders.size() + 1001);
		o.passengerId = passengerId;
		o.fromLat = in.fromLat; o.fromLng = in.fromLng; o.fromName = in.fromName; o.fromAddr = in.fromAddr;
		o.toLat = in.toLat; o.toLng = in.toLng; o.toName = in.toName; o.toAddr = in.toAddr;
		o.created = System.currentTimeMillis();
		orders.put(o.id, o);
		o.pushCars = countPushed(o);
		// the cars are told (the driver app); the passenger hears how many, once on the waiting screen
		timer.schedule(() -> Sockets.push(o.passengerId, Cmd.ORDER_PUSHS, pushCarsBody(o)), 1, TimeUnit.SECONDS);
		timer.schedule(() -> timeout(o), countdown() + CHOOSE, TimeUnit.SECONDS);
		return o;
	}

	int countPushed(Order o) {
		if (o.selectedCar != null) return 1;
		int n = 0;
		for (Car c : around(o.fromLat, o.fromLng)) if (free(c)) n++;
		return n;
	}

	synchronized void timeout(Order o) {
		if (o.status != 0) return;
		o.status = 7;
		Sockets.push(o.passengerId, Cmd.ORDER_OVERTME, new Resp.RespBody());
	}

	synchronized void cancel(String orderId, String reason) {
		Order o = order(orderId);
		if (o.status > 1) throw new Refused(o.status == 2 ? "行程已开始，无法取消" : "订单已结束");
		o.status = 6;
		o.reason = reason;
		release(o);
	}

	synchronized Car select(String orderId, String carId) {
		Order o = order(orderId);
		Car c = car(carId);
		if (o.status != 0) throw new Refused("订单已被应答");
		if (!free(c)) throw new Refused("该车辆暂不可用");
		o.selectedCar = c.id;
		o.pushCars = 1;
		return c;
	}

	synchronized int pushCars(String orderId) {
		Order o = order(orderId);
		if (o.status == 0) o.pushCars = countPushed(o);
		return o.pushCars;
	}

	void release(Order o) {
		if (o.carId == null) return;
		Car c = cars.get(o.carId);
		if (o.id.equals(c.orderId)) { c.orderId = null; c.status = 0; }
	}

	// ---- orders, driver side (the driver app is another program; this plays it) ----

	synchronized void accept(String orderId, String carId) {
		Order o = order(orderId);
		Car c = car(carId);
		if (o.status != 0) throw new Refused("订单不在等待应答");
		if (!free(c) || (o.selectedCar != null && !o.selectedCar.equals(c.id))) throw new Refused("该车辆不能接此单");
		o.carId = c.id;
		c.orderId = o.id;
		changed(o, 1);
	}

	/** A position report of the driver app (speed as its GPS gives it, km/h). */
	synchronized void move(String carId, double lat, double lng, double speed) {
		Car c = car(carId);
		double d = km(c.lat, c.lng, lat, lng);
		c.lat = lat; c.lng = lng; c.speed = speed;
		Order o = c.orderId == null ? null : orders.get(c.orderId);
		if (o != null && o.status == 2) o.distance += d;
	}

	synchronized void pickup(String orderId) {
		Order o = order(orderId);
		if (o.status != 1) throw new Refused("订单未被应答");
		cars.get(o.carId).status = 1;
		changed(o, 2);
	}

	/** Ends the trip; the fare is the meter's, or worked out from the distance driven. */
	synchronized void finish(String orderId, String fare) {
		Order o = order(orderId);
		if (o.status != 2) throw new Refused("乘客未上车");
		if (o.distance == 0) o.distance = km(o.fromLat, o.fromLng, o.toLat, o.toLng);
		o.fare = fare != null ? Double.parseDouble(fare) : 8 + 2 * Math.max(0, Math.round(o.distance * 10) / 10.0 - 3);
		Car c = cars.get(o.carId);
		c.completions++;
		release(o);
		changed(o, 5);
	}

	synchronized void driverCancel(String orderId) {
		Order o = order(orderId);
		if (o.status != 1) throw new Refused("订单不在接驾中");
		release(o);
		changed(o, 4);
	}

	/** Cash received: paid, and the pay screen hears it (cmd 26, payType 2). */
	synchronized void cash(String orderId) {
		Order o = pay(orderId, 2);
		Resp.RespBody b = new Resp.RespBody();
		b.orderChangePushBody = new Resp.OrderChangePushBody();
		b.orderChangePushBody.orderId = o.id;
		b.orderChangePushBody.payType = 2;
		Sockets.push(o.passengerId, Cmd.PAY_TYPE, b);
	}

	synchronized Order pay(String orderId, int payType) {
		Order o = order(orderId);
		if (o.status == 3) return o;
		if (o.status != 5) throw new Refused("订单未结束");
		o.status = 3;
		o.payType = payType;
		o.paid = o.fare;
		return o;
	}

	void changed(Order o, int status) {
		o.status = status;
		Resp.RespBody b = new Resp.RespBody();
		b.orderChangePushBody = new Resp.OrderChangePushBody();
		b.orderChangePushBody.orderId = o.id;
		b.orderChangePushBody.status = status;
		if (o.carId != null) b.orderChangePushBody.car = pojo(cars.get(o.carId));
		Sockets.push(o.passengerId, Cmd.ORDER_CHANGE, b);
	}

	// ---- history, rating, profile ----

	synchronized List<Map<String, Object>> history(Passenger p, int page, int size) {
		List<Order> mine = new ArrayList<>();
		for (Order o : orders.values()) if (o.passengerId.equals(p.id) && !o.deleted) mine.add(0, o);
		List<Map<String, Object>> rows = new ArrayList<>();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		for (int i = (Math.max(page, 1) - 1) * size; i < mine.size() && rows.size() < size; i++) {
			Order o = mine.get(i);
			rows.add(map("id", o.id.substring(1), "startname", o.fromName, "endname", o.toName, "status", o.status,
					"createtime", f.format(new Date(o.created)), "orderid", o.id));
		}
		return rows;
	}

	synchronized Map<String, Object> detail(Passenger p, String orderId) {
		Order o = mine(p, orderId);
		Map<String, Object> d = map("order", map("id", o.id, "status", o.status, "price", money(o.fare),
				"distance", String.format("%.1f", o.distance), "realmoney", money(o.paid), "changemoney", money(0),
				"money", money(o.fare), "discount", "", "total", money(o.fare)), "complain", o.complain == null ? 0 : 1);
		if (o.carId != null) {
			Car c = cars.get(o.carId);
			d.put("car", map("company", c.company, "jdTelephone", c.phone, "licence", c.licence, "status", c.status,
					"driver", map("completions", c.completions, "nikeName", c.driver, "profileUrl", "", "credit", c.credit)));
		}
		if (o.score > 0) d.put("geekOrderContentEntity", map("content", o.comment, "score", o.score));
		return d;
	}

	Order mine(Passenger p, String orderId) {
		Order o = order(orderId);
		if (!o.passengerId.equals(p.id) || o.deleted) throw new Refused("订单不存在");
		return o;
	}

	synchronized void delete(Passenger p, String orderId) {
		Order o = mine(p, orderId);
		if (o.status <= 2 || o.status == 5) throw new Refused("订单未完成，不能删除");
		o.deleted = true;
	}

	/** A rating of the driver; the driver's credit is the mean of all ratings. */
	synchronized void comment(String orderId, String score, String text) {
		Order o = order(orderId);
		if (o.carId == null || (o.status != 3 && o.status != 5)) throw new Refused("订单未完成，不能评价");
		if (o.score > 0) throw new Refused("您已评价过此订单");
		o.score = Math.max(1, Math.min(5, (int) Math.round(Double.parseDouble(score))));
		o.comment = text == null ? "" : text;
		Car c = cars.get(o.carId);
		c.credit = Math.round((c.credit * c.ratings + o.score) / ++c.ratings * 10) / 10.0;
	}

	synchronized void complain(Passenger p, String orderId, String text) {
		Order o = mine(p, orderId);
		if (o.complain != null) throw new Refused("您已投诉过此订单");
		if (text == null || text.trim().isEmpty()) throw new Refused("投诉内容不能为空");
		o.complain = text;
		System.out.println("backend: complaint on " + o.id + ": " + text);
	}

	// ---- proto views ----

	static Pojo.Car pojo(Car c) {
		Pojo.Car p = new Pojo.Car();
		p.id = c.id; p.licence = c.licence; p.telephone = c.phone; p.lat = c.lat; p.lng = c.lng;
		p.speed = c.speed; p.status = c.status; p.company = c.company;
		p.driver = new Pojo.Driver();
		p.driver.id = c.id; p.driver.nikeName = c.driver; p.driver.credit = c.credit;
		p.driver.company = c.company; p.driver.completions = c.completions;
		return p;
	}

	Pojo.Order pojo(Order o) {
		Pojo.Order p = new Pojo.Order();
		p.id = o.id; p.status = o.status; p.createTime = o.created;
		p.timeStamp = (int) ((System.currentTimeMillis() - o.created) / 1000);
		p.fromLat = o.fromLat; p.fromLng = o.fromLng; p.fromName = nz(o.fromName); p.fromAddr = nz(o.fromAddr);
		p.toLat = o.toLat; p.toLng = o.toLng; p.toName = nz(o.toName); p.toAddr = nz(o.toAddr);
		p.price = o.fare; p.total = o.fare; p.distance = o.distance; p.pushCars = o.pushCars;
		if (o.carId != null) p.car = pojo(cars.get(o.carId));
		return p;
	}

	static Pojo.Passenger pojo(Passenger x, Order open) {
		Pojo.Passenger p = new Pojo.Passenger();
		p.id = x.id; p.telephone = x.phone; p.nikeName = x.nick; p.credit = x.credit; p.profileUrl = x.avatar;
		p.home = addr(x.home);
		p.company = addr(x.company);
		if (open != null) p.orderId = open.id;
		return p;
	}

	static Pojo.UsuallyAddr addr(Addr a) {
		if (a == null) return null;
		Pojo.UsuallyAddr u = new Pojo.UsuallyAddr();
		u.name = nz(a.name); u.address = nz(a.address); u.lat = a.lat; u.lng = a.lng;
		return u;
	}

	static Resp.RespBody pushCarsBody(Order o) {
		Resp.RespBody b = new Resp.RespBody();
		b.orderPushCarRespBody = new Resp.OrderPushCarRespBody();
		b.orderPushCarRespBody.pushCars = o.pushCars;
		return b;
	}

	// ---- helpers ----

	static String nz(String s) { return s == null ? "" : s; }

	static String money(double v) { return String.format("%.2f", v); }

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static String md5(byte[] b) {
		try {
			StringBuilder s = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(b)) s.append(String.format("%02x", x));
			return s.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
