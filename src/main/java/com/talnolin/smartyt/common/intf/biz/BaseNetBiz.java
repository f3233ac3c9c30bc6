/*
 * Synchronous HTTP helper: every get and post overload builds an SDK request and funnels into
 * execute, which checks connectivity, runs the request and parses the reply with Gson into the
 * type from getType or from the caller. Post comes in three forms: an entity serialised to JSON, a
 * raw JSON string, or form parameters.
 */
package com.talnolin.smartyt.common.intf.biz;

import android.content.Context;

import com.google.gson.Gson;
import com.talnolin.mis.mmsdk.common.utils.log.MMLog;
import com.talnolin.mis.mmsdk.common.utils.sys.MMNetworkUtil;
import com.talnolin.mis.mmsdk.network.MMHttpGetRequest;
import com.talnolin.mis.mmsdk.network.MMHttpPostRequest;
import com.talnolin.mis.mmsdk.network.MMHttpRequest;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.entity.NetBaseEntity;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 网络请求业务基类：同步执行（调用方已在io线程），用Gson解析报文。
 * 从不返回null：无网络时msg为no_network，请求或解析失败时msg为network_request_failure，success为false。
 *
 * @param <T> post的实体类型
 */
public abstract class BaseNetBiz<T> {
    private static final String TAG = "BaseNetBiz";
    protected Context context;
    private Gson gson = new Gson();

    public BaseNetBiz(Context context) {
        // Keeps the application context rather than the one passed in, so the helper does not hold
        // on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 返回报文的类型，用于解析
     */
    protected abstract Type getType();

    public <Result extends NetBaseEntity> Result get(String url) {
        return get(url, getType());
    }

    public <Result extends NetBaseEntity> Result get(String url, Type classType) {
        MMHttpGetRequest request = new MMHttpGetRequest();
        request.setUrl(url);
        return execute(request, url, classType);
    }

    /**
     * 实体转为json作为body
     */
    public <Result extends NetBaseEntity> Result post(T entity, String url) {
        // The entity is serialised with the same Gson instance that parses replies, then sent as a
        // JSON body.
        return post(gson.toJson(entity), url);
    }

    /**
     * 字符串作为body（json）
     */
    public <Result extends NetBaseEntity> Result post(String body, String url) {
        MMHttpPostRequest request = new MMHttpPostRequest();
        request.setUrl(url);
        request.setBody(body);
        request.setContentType("application/json; charset=utf-8");
        // The JSON-string post always parses with getType; no overload of it takes a reply type.
        return execute(request, url, getType());
    }

    /**
     * 表单提交
     */
    public <Result extends NetBaseEntity> Result post(Map<String, String> params, String url) {
        return post(params, url, getType());
    }

    public <Result extends NetBaseEntity> Result post(Map<String, String> params, String url, Type classType) {
        MMHttpPostRequest request = new MMHttpPostRequest();
        request.setUrl(url);
        request.setParams(params);
        return execute(request, url, classType);
    }

    private <Result extends NetBaseEntity> Result execute(MMHttpRequest request, String url, Type classType) {
        Result result = null;
        // With no network the request is never sent and the offline message is returned at once.
        if (!MMNetworkUtil.isNetworkAvailable(context)) {
            // Parsing "{}" yields an instance with default fields, so success is false and only
            // msg gets filled in.
            result = gson.fromJson("{}", classType);
            result.msg = context.getString(R.string.no_network);
            return result;
        }
        try {
            // Any exception from the request or the parsing is logged below and leaves result
            // null.
            result = gson.fromJson(request.execute(false), classType);
        } catch (Exception e) {
            MMLog.et(TAG, e, "请求失败：", url);
        }
        // Null covers both a thrown exception and a reply Gson parses to null, and both get the
        // failure message.
        if (result == null) {
            result = gson.fromJson("{}", classType);
            result.msg = context.getString(R.string.network_request_failure);
        }
        return result;
    }
}
