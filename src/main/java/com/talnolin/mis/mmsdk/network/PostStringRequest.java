/*
 * A POST request whose body is either a string or a byte array, sent with the given media type, or
 * with JSON in UTF-8 when none is given.
 */
package com.talnolin.mis.mmsdk.network;

import com.zhy.http.okhttp.request.OkHttpRequest;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * post请求，body为字符串或字节数组，默认ContentType为json
 */
public class PostStringRequest extends OkHttpRequest {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    private String content;
    private byte[] bytes;
    private MediaType mediaType;

    public PostStringRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers,
                             String content, MediaType mediaType, int id) {
        super(url, tag, params, headers, id);
        this.content = content;
        this.mediaType = mediaType != null ? mediaType : MEDIA_TYPE_JSON;
    }

    public PostStringRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers,
                             byte[] bytes, MediaType mediaType, int id) {
        super(url, tag, params, headers, id);
        this.bytes = bytes;
        this.mediaType = mediaType != null ? mediaType : MEDIA_TYPE_JSON;
    }

    @Override
    protected RequestBody buildRequestBody() {
        // Each constructor fills only one of bytes or content, so a byte-array request sends its
        // bytes and a string request sends its text.
        return bytes != null ? RequestBody.create(mediaType, bytes) : RequestBody.create(mediaType, content);
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        // Uses the inherited request builder and only adds the POST method and the body.
        return builder.post(requestBody).build();
    }
}
