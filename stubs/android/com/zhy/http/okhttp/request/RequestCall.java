/*
 * Stand-in for okhttputils' RequestCall (com.zhy:okhttputils is not served here): runs the request
 * through a real okhttp3 client with the given timeouts, synchronously or on okhttp's dispatcher.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class RequestCall {
    private final OkHttpRequest okHttpRequest;
    private long readTimeOut = 10000, writeTimeOut = 10000, connTimeOut = 10000;
    private Call call;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public OkHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }

    /**
     * A new client is built for every call with only these timeouts, unlike okhttputils, which
     * derives each call's client from the one shared OkHttpUtils client, so its settings carry
     * over.
     */
    private Call newCall(Callback callback) {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(readTimeOut, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS)
                .connectTimeout(connTimeOut, TimeUnit.MILLISECONDS)
                .build();
        call = client.newCall(okHttpRequest.generateRequest(callback));
        return call;
    }

    public Response execute() throws IOException {
        return newCall(null).execute();
    }

    /** Asynchronous; the callback runs on okhttp's thread. */
    public void execute(final Callback callback) {
        final int id = okHttpRequest.getId();
        // okhttputils posts onResponse and onError to the Android main thread; here they run on
        // okhttp's dispatcher thread.
        newCall(callback).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (callback != null) callback.onError(c, e, id);
            }

            @Override
            public void onResponse(Call c, Response response) {
                if (callback == null) return;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed , reponse's code is : " + response.code());
                    }
                    callback.onResponse(callback.parseNetworkResponse(response, id), id);
                } catch (Exception e) {
                    callback.onError(c, e, id);
                }
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
