/*
 * Runs an HTTP GET through the shared request base. It first asks MMNetCacheManager for a stored
 * body keyed by url alone, and after a network fetch it stores the new body there. noCache skips
 * both the lookup and the store.
 */
package com.talnolin.mis.mmsdk.network;

import com.talnolin.mis.mmsdk.common.utils.log.MMLog;
import com.talnolin.mis.mmsdk.network.netcache.MMNetCacheManager;
import com.zhy.http.okhttp.request.GetRequest;
import com.zhy.http.okhttp.request.OkHttpRequest;

/**
 * http get请求，支持自动使用缓存
 */
public class MMHttpGetRequest extends MMHttpRequest {

    private static final String TAG = "MMHttpGetRequest";

    @Override
    protected OkHttpRequest createRequest() {
        // The third argument is null, so only url, headers, tag and id shape the request.
        OkHttpRequest getRequest = new GetRequest(url, tag, null, headers, id);
        return getRequest;
    }

    @Override
    public String execute(boolean noCache) throws Exception {

        MMLog.dt(TAG, "get request url=" + url);

        // 先从缓存里取
        String response = null;
        if (!noCache) {
            // req is null, so the lookup matches on url only. It still returns null unless the
            // manager was initialised and this url has a configured lifetime.
            response = MMNetCacheManager.getInstance().get(url, null);
            if (response != null) {
                MMLog.dt(TAG, "get response url=" + url + "; 采用缓存数据， response=" + response);
                return response;
            }
        }

        // 从网络取
        long reqTime = System.currentTimeMillis();
        response = super.execute(noCache);
        MMLog.dt(TAG, "get response url=" + url + "; response=" + response);

        // 放入缓存
        if (!noCache) {
            MMNetCacheManager.getInstance().put(url, null, reqTime, response, System.currentTimeMillis());
        }

        return response;
    }

}
