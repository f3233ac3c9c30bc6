/*
 * Base for synchronous okhttp requests. Subclasses supply createRequest, and execute builds a
 * fresh OkHttpClient with this instance's timeouts and optional SSL settings, runs the call on the
 * calling thread and returns the body as text. The live Call and the last Response are kept on the
 * instance, so cancel() from another thread can stop the call and getResponseHeaders() can read
 * the headers afterwards.
 */
package com.talnolin.mis.mmsdk.network;

import com.zhy.http.okhttp.request.OkHttpRequest;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 封装的http请求，基于okhttp。<br>
 * 1、子类支持缓存<br>
 * 2、提供同步request方法，供在线程中调用，支持cancel<br>
 */
public abstract class MMHttpRequest {

    /**
     * Shared by all instances and changed only inside the synchronized nextId.
     */
    static int autoincrementId;

    private Call call;
    private Response response;
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected int id; // id，请求标志
    private long readTimeOut = 10 * 1000; // 成功读取数据到达目的地之间的最大时间
    private long connTimeOut = 10 * 1000; // 成功连接到目的地之间的最大时间
    MMHttpsUtils.MMSSLParams sslParams; // ssl

    /**
     * tag is this instance's toString(), giving each request its own marker; id comes from the
     * process-wide counter.
     */
    protected MMHttpRequest() {
        setTag(this.toString());
        this.id = nextId();
    }

    /**
     * 循环递增，达到上限后从0重新开始
     *
     * @return 返回id
     */
    static synchronized int nextId() {
        // Increments first, so ids start at 1. Once the counter reaches the bound it is reset, and
        // that call returns 0.
        autoincrementId++;
        if (autoincrementId >= 2147383647) {
            autoincrementId = 0;
        }
        return autoincrementId;
    }

    /**
     * 创建请求，由子类实现
     *
     * @return okhttpRequest
     */
    protected abstract OkHttpRequest createRequest();

    /**
     * 设置成功读取数据到达目的地之间的最大时间，默认10秒
     *
     * @param readTimeOut 单位是毫秒
     */
    public void setReadTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
    }

    /**
     * 设置成功连接到目的地之间的最大时间，默认10秒
     *
     * @param connTimeOut 单位是毫秒
     */
    public void setConnTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
    }

    /**
     * 设置url
     *
     * @param url url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 设置标签
     *
     * @param tag 用于区分请求，作为同一性标志
     */
    private void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * 设置请求头
     *
     * @param headers 请求头
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * 添加请求头元素
     *
     * @param key   名称
     * @param value 值
     */
    public void addHeader(String key, String value) {
        if (this.headers == null) {
            this.headers = new LinkedHashMap<String, String>();
        }
        this.headers.put(key, value);
    }

    /**
     * 设置https相关设置
     *
     * @param sslSocketFactory ssl工厂对象
     * @param trustManager     trustManager
     */
    public void setSSLSocketFactory(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
        this.sslParams = new MMHttpsUtils.MMSSLParams(sslSocketFactory, trustManager);
    }

    /**
     * 同步执行请求
     *
     * @param noCache 是否不走缓存
     * @return 返回响应
     * @throws Exception 请求失败抛出异常
     */
    public String execute(boolean noCache) throws Exception {
        // The client is built per call, so timeout and SSL setters take effect on the next
        // execute.
        RequestCall mRequestCall = createRequest().build();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        if (sslParams != null) {
            builder.sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager);
        }

        call = builder.build().newCall(mRequestCall.getOkHttpRequest().generateRequest(null));

        // Blocks until a response arrives or a timeout or I/O error throws. call is assigned
        // beforehand, so cancel() can reach it meanwhile.
        response = call.execute();

        // A call cancelled after its response arrived is still reported as a failure. The body is
        // closed before throwing so the connection is released.
        if (call.isCanceled()) {
            response.body().close();
            throw new IOException("请求被取消");
        }

        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("request failed , reponse's code is : " + response.code());
        }

        // Any 2xx code passes isSuccessful; string() reads the whole body into memory.
        String responseString = response.body().string();
        response.body().close();
        return responseString;
    }

    /**
     * 获取响应的头信息
     *
     * @return 头
     */
    public Headers getResponseHeaders() {
        // Null until a successful response is stored, and also null when the stored response was
        // not 2xx.
        if (response != null && response.isSuccessful()) {
            return response.headers();
        }
        return null;
    }

    /**
     * 取消当前请求
     */
    public void cancel() {
        // Before execute has created the call this does nothing, so a cancel issued too early is
        // not remembered.
        if (call != null) {
            call.cancel();
        }
    }

}
