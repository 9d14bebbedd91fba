/*
 * Keeps one socket.io connection to a server and passes its events to registered listeners.
 * initializer builds the socket for host:port and subscribes the connection events, plus each
 * command number used as an event name, to a RecvListener; start then connects. Socket callbacks
 * reach notifyConnect, notifyDisConnect or notifyRecv, which post to the Handler so that every
 * TcpListener runs on the Handler's thread. send and feedback serialize protobuf-nano messages and
 * emit them under a command-number event. release disconnects, drops the listeners and the
 * Handler, and clears the singleton.
 */
package com.dalrolix.tcp;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.google.protobuf.nano.MessageNano;
import com.dalrolix.tcp.listener.RecvListener;
import com.dalrolix.tcp.protocol.Cmd;
import com.dalrolix.tcp.protocol.nano.Req;
import com.dalrolix.tcp.protocol.nano.Resp;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

public class TcpManager {

	private final static String TAG = "socket_response";

	private static final int SOCKET_CONNECT = 0;
	private static final int SOCKET_DISCONNECT = 1;
	private static final int SOCKET_RECV = 2;

	private Socket mSocket;
	private boolean isConnect;

	private Emitter.Listener onConnect = new Emitter.Listener() {

		@Override
		public void call(Object... args) {
			notifyConnect();
		}
	};

	private Emitter.Listener onDisconnect = new Emitter.Listener() {

		@Override
		public void call(Object... args) {
			notifyDisConnect();
		}
	};
	private static TcpManager INSTANCE;
	/**
	 * Keyed by each listener's hashCode, so two listeners with equal hash codes overwrite one
	 * another, and removal drops whatever is stored under that hash.
	 */
	private SparseArray<TcpListener> listeners = new SparseArray<TcpListener>();

	/**
	 * Built without a Looper argument, so it binds to the looper of the thread that constructs the
	 * manager, the first caller of getInstance; all listener callbacks run there.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case SOCKET_CONNECT:

					for (int i = 0; i < listeners.size(); i++) {
						listeners.valueAt(i).onConnect();
					}
					break;
				case SOCKET_DISCONNECT:

					for (int i = 0; i < listeners.size(); i++) {
						listeners.valueAt(i).onDisConnect();
					}
					break;

				case SOCKET_RECV:

					Resp.Response resp = (Resp.Response) msg.obj;

					onRecv(resp);
				default:
					break;
			}
		}
	};

	/**
	 * A login response (cmd 2) lacking its body, loginRespBody or commonRespBody is dropped; every other
	 * command reaches all listeners.
	 */
	private void onRecv(Resp.Response resp) {

		boolean isSuccess = true;
		switch (resp.head.cmd) {
			// 登录响应
			case Cmd.LOGIN:

				if (resp.body == null || resp.body.loginRespBody == null || resp.body.loginRespBody.commonRespBody == null) {
					isSuccess = false;
				}
				break;
			default:
				break;
		}
		if (isSuccess) {
			for (int i = 0; i < listeners.size(); i++) {
				listeners.valueAt(i).onRecv(resp);
			}
		}

	}

	public synchronized void release() {
		stop();

		// Pending posts are discarded and the field is nulled, so notify calls that arrive after
		// release are skipped by their null checks.
		handler.removeCallbacksAndMessages(null);
		handler = null;

		listeners.clear();
		listeners = null;

		mSocket = null;

		// The next getInstance call then builds a fresh manager with a new Handler and listener
		// map.
		INSTANCE = null;
	}

	/**
	 * Unsubscribes the same events that initializer registered before disconnecting, so no late
	 * callback reaches this manager.
	 */
	private void stop() {
		if (mSocket != null) {
			mSocket.off(Socket.EVENT_CONNECT);
			mSocket.off(Socket.EVENT_DISCONNECT);
			mSocket.off(String.valueOf(Cmd.LOGIN));
			mSocket.off(String.valueOf(Cmd.ORDER_CHANGE));
			mSocket.off(String.valueOf(Cmd.LOGIN_CLASH));
			mSocket.off(String.valueOf(Cmd.ORDER_OVERTME));
			mSocket.off(String.valueOf(Cmd.ORDER_PUSHS));
			mSocket.off(String.valueOf(Cmd.LOGIN_OUT));
			mSocket.off(String.valueOf(Cmd.FEED_BACK));
			mSocket.off(String.valueOf(Cmd.PAY_TYPE));

			mSocket.disconnect();
		}
	}

	public void addTcpListener(TcpListener listener) {
		listeners.put(listener.hashCode(), listener);
	}

	public void removeTcpListener(TcpListener listener) {
		listeners.remove(listener.hashCode());
	}

	public static synchronized TcpManager getInstance() {

		if (INSTANCE == null) {
			INSTANCE = new TcpManager();
		}
		return INSTANCE;
	}

	private TcpManager() {

	}

	/**
	 * Must run before start, send or feedback; until it sets mSocket, those calls do nothing.
	 */
	public void initializer(String host, int port) {

		try {
			mSocket = IO.socket(host + ":" + port);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		mSocket.on(Socket.EVENT_CONNECT, onConnect);
		mSocket.on(Socket.EVENT_DISCONNECT, onDisconnect);

		RecvListener recvListener = new RecvListener();

		// 按命令号订阅服务端消息
		mSocket.on(String.valueOf(Cmd.LOGIN), recvListener);
		mSocket.on(String.valueOf(Cmd.ORDER_CHANGE), recvListener);

		mSocket.on(String.valueOf(Cmd.LOGIN_CLASH), recvListener);
		mSocket.on(String.valueOf(Cmd.ORDER_OVERTME), recvListener);
		mSocket.on(String.valueOf(Cmd.ORDER_PUSHS), recvListener);
		mSocket.on(String.valueOf(Cmd.LOGIN_OUT), recvListener);
		mSocket.on(String.valueOf(Cmd.FEED_BACK), recvListener);
		mSocket.on(String.valueOf(Cmd.PAY_TYPE), recvListener);
	}

	public void start() {

		if (mSocket != null) {
			mSocket.connect();
		}
	}

	/**
	 * The event name is the request's command number as text, so command 5 goes out as event "5".
	 * True only means that a socket existed, not that the server received the request.
	 */
	public boolean send(Req.Request request) {

		if (mSocket != null) {

			mSocket.emit(String.valueOf(request.head.cmd), MessageNano.toByteArray(request));
			return true;
		}
		return false;
	}

	public void feedback(Resp.Response response) {

		if (mSocket != null) {

			// Sends a received response back to the server under the FEED_BACK event.
			mSocket.emit(String.valueOf(Cmd.FEED_BACK), MessageNano.toByteArray(response));
		}
	}

	/**
	 * Called on the socket's own thread; posting to the Handler moves the listener calls onto the
	 * Handler's thread.
	 */
	public void notifyConnect() {

		isConnect = true;
		if (handler != null) {
			handler.sendEmptyMessage(SOCKET_CONNECT);
		}
	}

	public void notifyDisConnect() {

		isConnect = false;
		if (handler != null) {
			handler.sendEmptyMessage(SOCKET_DISCONNECT);
		}
	}

	public void notifyRecv(Resp.Response response) {

		Log.d("socketresponse", response.head.cmd + "\n" + response.toString());
		if (handler != null) {
			Message message = handler.obtainMessage(SOCKET_RECV);
			message.obj = response;
			handler.sendMessage(message);
		}
	}

	public interface TcpListener {

		void onRecv(Resp.Response response);

		void onConnect();

		void onDisConnect();

	}

}
