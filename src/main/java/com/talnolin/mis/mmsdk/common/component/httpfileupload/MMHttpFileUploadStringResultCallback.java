package com.talnolin.mis.mmsdk.common.component.httpfileupload;

import okhttp3.Response;

/**
 * 处理请求返回数据,将服务器返回结果作为字符串返回
 */
public abstract class MMHttpFileUploadStringResultCallback extends MMHttpFileUploadCallback<String> {
    /**
     * Returns the raw body text; the body can be read only once.
     */
    @Override
    public String parseUploadResponse(Response response) throws Exception {
        return response.body().string();
    }
}
