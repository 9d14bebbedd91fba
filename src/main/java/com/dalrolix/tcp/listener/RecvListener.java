/*
 * Parses a byte-array first event argument into a Resp.Response and passes it to the TcpManager
 * singleton.
 */
package com.dalrolix.tcp.listener;

import com.dalrolix.tcp.TcpManager;
import com.dalrolix.tcp.protocol.nano.Resp;

import io.socket.emitter.Emitter;

public class RecvListener implements Emitter.Listener {
	public RecvListener(){
	}
	
	@Override
	public void call(Object... args) {
		if(args == null || !(args[0] instanceof byte[])) return ;
		byte[] data = (byte[])args[0];
		try {
			Resp.Response response = Resp.Response.parseFrom(data);
			TcpManager.getInstance().notifyRecv(response);
		} catch (Exception e) {
			// Parse or dispatch failures are only printed, and the message is dropped.
			e.printStackTrace();
		}
	}
}
