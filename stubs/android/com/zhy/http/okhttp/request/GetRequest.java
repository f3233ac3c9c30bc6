/*
 * Stand-in for okhttputils' GetRequest (com.zhy:okhttputils is not served here): a real okhttp3 GET.
 * Params, when given, are appended to the URL's query.
 */
package com.zhy.http.okhttp.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public class GetRequest extends OkHttpRequest {

    public GetRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        super(url, tag, params, headers, id);
        if (params != null && !params.isEmpty()) {
            HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                b.addQueryParameter(e.getKey(), e.getValue());
            }
            this.url = b.build().toString();
        }
    }

    @Override
    protected RequestBody buildRequestBody() {
        return null;
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return builder.get().build();
    }
}
