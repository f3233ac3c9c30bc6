/*
 * Turns the upload response into the generic type by running fastjson over the whole body text,
 * using the Class given to the constructor.
 */
package com.talnolin.mis.mmsdk.common.component.httpfileupload;

import com.alibaba.fastjson.JSON;

import okhttp3.Response;

/**
 * 继承该类已经实现了将服务器返回结果自动对应到继承该类定义的泛型定义的类中
 */
public abstract class MMHttpFileUploadJsonResultCallback<T> extends MMHttpFileUploadCallback<T> {

    private final Class<T> clazz;

    /**
     * 带参构造
     * @param clazz 泛型
     */
    public MMHttpFileUploadJsonResultCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T parseUploadResponse(Response response) throws Exception {
        // A body that is not valid JSON for clazz makes parseObject throw, and parseUploadResponse
        // declares that exception.
        T t = JSON.parseObject(response.body().string(), clazz);
        return t;
    }
}
