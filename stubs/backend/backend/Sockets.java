// Backend stand-in: the socket.io side (Engine.IO 3, netty-socketio). Events are cmd numbers carrying
// one binary protobuf: Req.Request in, Resp.Response out (TcpManager). It answers login (2),
// logout (13), takes echoes (25), and pushes 5/8/11/12/26 to the passenger's connection.
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.dalrolix.tcp.protocol.Cmd;
import com.dalrolix.tcp.protocol.nano.Req;
import com.dalrolix.tcp.protocol.nano.Resp;
import com.google.protobuf.nano.MessageNano;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.util.concurrent.DefaultThreadFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Sockets {

	/** passenger id → the connection logged in as that passenger */
	static final Map<String, SocketIOClient> online = new ConcurrentHashMap<>();

	static void start(int port) {
		Configuration c = new Configuration();
		c.setHostname("127.0.0.1");
		c.setPort(port);
		c.getSocketConfig().setReuseAddress(true);
		SocketIOServer server = new SocketIOServer(c) {
			@Override
			protected void initGroups() {
				// daemon event loops, so a JVM that runs the backend inside it can end
				set(this, "bossGroup", new NioEventLoopGroup(1, new DefaultThreadFactory("backend-io-boss", true)));
				set(this, "workerGroup", new NioEventLoopGroup(0, new DefaultThreadFactory("backend-io", true)));
			}
		};
		server.addEventListener(String.valueOf(Cmd.LOGIN), byte[].class, (client, data, ack) -> login(client, Req.Request.parseFrom(data)));
		server.addEventListener(String.valueOf(Cmd.LOGIN_OUT), byte[].class, (client, data, ack) -> {
			Req.Request r = Req.Request.parseFrom(data);
			String id = r.head == null ? null : r.head.userId;
			if (id == null || !online.remove(id, client)) return;
			Store.S.logout(id);
		});
		server.addEventListener(String.valueOf(Cmd.FEED_BACK), byte[].class, (client, data, ack) -> Resp.Response.parseFrom(data));
		server.addDisconnectListener(client -> online.values().remove(client));
		server.start();
	}

	static void set(Object o, String field, Object v) {
		try {
			java.lang.reflect.Field f = SocketIOServer.class.getDeclaredField(field);
			f.setAccessible(true);
			f.set(o, v);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static void login(SocketIOClient client, Req.Request r) {
		Req.LoginReqBody in = r.body == null ? null : r.body.loginReqBody;
		Resp.RespBody b = new Resp.RespBody();
		b.loginRespBody = new Resp.LoginRespBody();
		try {
			if (in == null) throw new Store.Refused("请输入手机号码");
			Store.Passenger p = Store.S.login(in.telePhone, in.code, in.signature);
			SocketIOClient before = online.put(p.id, client);
			if (before != null && before != client && before.isChannelOpen()) send(before, Cmd.LOGIN_CLASH, new Resp.RespBody());
			Store.Order open = Store.S.unfinished(p.id);
			synchronized (Store.S) {
				b.loginRespBody.passenger = Store.pojo(p, open);
				b.loginRespBody.signature = p.token;
				if (open != null) b.loginRespBody.order = Store.S.pojo(open);
			}
			b.loginRespBody.commonRespBody = common(0, "登录成功");
		} catch (Store.Refused e) {
			b.loginRespBody.commonRespBody = common(1, e.getMessage());
		}
		send(client, Cmd.LOGIN, b);
	}

	static Resp.CommonRespBody common(int code, String result) {
		Resp.CommonRespBody c = new Resp.CommonRespBody();
		c.code = code;
		c.result = result;
		return c;
	}

	static Resp.Response response(int cmd, Resp.RespBody body) {
		Resp.Response r = new Resp.Response();
		r.head = new Resp.RespHead();
		r.head.cmd = cmd;
		r.body = body;
		return r;
	}

	static void send(SocketIOClient client, int cmd, Resp.RespBody body) {
		client.sendEvent(String.valueOf(cmd), (Object) MessageNano.toByteArray(response(cmd, body)));
	}

	/** A push to the passenger, if connected; a passenger offline learns the state at the next login. */
	static void push(String passengerId, int cmd, Resp.RespBody body) {
		SocketIOClient c = online.get(passengerId);
		if (c != null) send(c, cmd, body);
	}
}
