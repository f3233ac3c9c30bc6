/*
 * Adapts the OkHttp utility library's Callback to upload-specific hooks. A private Callback
 * instance forwards the progress, parse, error and response events to the abstract methods. The
 * value it builds through parseUploadResponse has the same type T that onUploadResponse receives.
 * Subclasses choose how the response body becomes T.
 */
package com.talnolin.mis.mmsdk.common.component.httpfileupload;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * <span style="font-family: Arial, Helvetica, sans-serif;">提供回调函数，在onUploadResponse()中接收上传结果</span>
 */
public abstract class MMHttpFileUploadCallback<T> {
    //内部使用,将接口返回的结果统一转化为对应的类型
    private Callback<T> mCallback = new Callback<T>() {
        @Override
        public void inProgress(float progress, long total, int id) {
            onUploadProgress(progress);
        }

        @Override
        public T parseNetworkResponse(Response response, int id) throws Exception {
            return parseUploadResponse(response);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            onUploadError(call, e);
        }

        @Override
        public void onResponse(T response, int id) {
            onUploadResponse(response);
        }
    };

    /**
     * MMHttpFileUploadRequest.execute passes this wrapper to RequestCall.execute, which is how the
     * events reach this object.
     */
    protected Callback<T> getCallback() {
        return mCallback;
    }

    /**
     * 解析上传服务器返回的数据
     */
    public abstract T parseUploadResponse(Response response) throws Exception;

    /**
     * Gets the library's error events; the request id is dropped by the wrapper.
     */
    public abstract void onUploadError(Call call, Exception e);

    /**
     * @param response 返回的服务器响应数据
     */
    public abstract void onUploadResponse(T response);

    /**
     * 上传进度
     *
     * @param percent 上传进度百分比
     */
    public void onUploadProgress(float percent) {
    }
}
