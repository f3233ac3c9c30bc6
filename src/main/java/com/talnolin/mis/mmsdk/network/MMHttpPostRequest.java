/*
 * Builds an HTTP POST whose body is a string, a byte array or form fields, runs it through the
 * shared base, and caches responses only when a string body is sent. createRequest picks the body
 * kind when execute runs, so setters called later affect the next execute. Cache rows are stored
 * under the url plus the string body, so the same url with different string bodies keeps separate
 * rows.
 */
package com.talnolin.mis.mmsdk.network;

import android.text.TextUtils;

import com.talnolin.mis.mmsdk.common.utils.log.MMLog;
import com.talnolin.mis.mmsdk.network.netcache.MMNetCacheManager;
import com.zhy.http.okhttp.request.OkHttpRequest;
import com.zhy.http.okhttp.request.PostFormRequest;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;

/**
 * http post请求，支持自动使用缓存
 */
public class MMHttpPostRequest extends MMHttpRequest {

    private static final String TAG = "MMHttpPostRequest";

    private Map<String, String> params;
    private String content;
    private byte[] bytesContent;

    /**
     * Parsed with MediaType.parse when the request is built; null is passed through as a null
     * media type.
     */
    private String contentType; // body的ContentType

    @Override
    protected OkHttpRequest createRequest() {
        OkHttpRequest postRequest = null;
        // Precedence: a non-empty string body wins, then a non-null byte array, then a form post.
        // params is passed in every branch.
        if (!TextUtils.isEmpty(content)) {
            // 字符串报文
            postRequest = new PostStringRequest(
                url,
                tag,
                params,
                headers,
                content,
                contentType != null ? MediaType.parse(contentType) : null,
                id);
        } else if (bytesContent != null) {
            // 字节数组
            postRequest = new PostStringRequest(
                url,
                tag,
                params,
                headers,
                bytesContent,
                contentType != null ? MediaType.parse(contentType) : null,
                id);
        } else {
            // form
            postRequest = new PostFormRequest(url, tag, params, headers, null, id);
        }
        return postRequest;
    }

    @Override
    public String execute(boolean noCache) throws Exception {

        MMLog.dt(TAG, "post request url=", url,
            "; body=" + content,
            ";form=", params == null ? "" : params.toString());

        // 先从缓存里取
        String response = null;
        if (!noCache && !TextUtils.isEmpty(content)) {
            // The cache key is the url plus the string body only. Byte bodies and form params are
            // not part of the key, so the cache is used only when a string body is sent.
            response = MMNetCacheManager.getInstance().get(url, content);
            if (response != null) {
                MMLog.dt(TAG, "post response url=", url, "; 采用缓存数据， body=", response);
                return response;
            }
        }

        // 从网络取
        long reqTime = System.currentTimeMillis();
        response = super.execute(noCache);
        MMLog.dt(TAG, "post response url=", url, "; response=", response);

        // 放入缓存
        if (!TextUtils.isEmpty(content)) {
            MMNetCacheManager.getInstance().put(url, content, reqTime, response, System.currentTimeMillis());
        }

        return response;
    }

    /**
     * 设置表单参数
     *
     * @param params 表单对
     */
    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    /**
     * 添加表单参数
     *
     * @param key   名称
     * @param value 值
     */
    public void addParams(String key, String value) {
        // Created lazily as a LinkedHashMap, so form fields keep insertion order. setParams
        // replaces the whole map, including fields added earlier.
        if (this.params == null) {
            this.params = new LinkedHashMap<String, String>();
        }
        this.params.put(key, value);
    }

    /**
     * 设置body
     *
     * @param content body
     */
    public void setBody(String content) {
        // An empty string counts as no string body, so createRequest falls back to bytes or form
        // and no caching happens.
        this.content = content;
    }

    /**
     * 设置body，byte[]数组
     *
     * @param bytesContent body
     */
    public void setBytesContent(byte[] bytesContent) {
        this.bytesContent = bytesContent;
    }

    /**
     * 设置body的ContentType属性
     *
     * @param contentType 例如text / xml
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
