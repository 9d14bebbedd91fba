/*
 * Sends GET requests and POST requests on one static OkHttpClient, so every call shares its
 * connection and thread pools. A POST takes either a ready body or a nano request, which is first
 * serialised into a protobuf byte body.
 */
package com.dalrolix.furong.tcp;

import com.dalrolix.tcp.protocol.nano.Req;
import com.google.protobuf.nano.MessageNano;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Asynchronous HTTP calls on one shared client; the callbacks run on OkHttp's threads.
 */
public class OkHttpHelper {
    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType PROTOBUF = MediaType.parse("application/x-protobuf");

    public static void get(String url, Callback callback) {
        // enqueue returns at once; any view update made from callback has to be posted back to the
        // main thread.
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }

    /**
     * 发送 protobuf 请求, 请求体为 request 序列化后的字节
     */
    public static void post(String url, Req.Request request, Callback callback) {
        // Serialises the whole message to a byte array at once, marks it application/x-protobuf,
        // and hands it to the body overload, so both POST forms end in one path.
        post(url, RequestBody.create(PROTOBUF, MessageNano.toByteArray(request)), callback);
    }

    public static void post(String url, RequestBody body, Callback callback) {
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(callback);
    }
}
