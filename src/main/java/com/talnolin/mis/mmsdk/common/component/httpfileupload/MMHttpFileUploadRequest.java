/*
 * Builder for a multipart upload that collects the URL, form params, headers, file parts and three
 * timeouts through chained setters. execute() in either form builds an FURequest from the current
 * values and gets a RequestCall from it. It then applies the timeouts and runs the call, either
 * asynchronously through the callback's wrapped library Callback or blocking and returning the
 * body text. The built call is kept so that cancel() can stop the latest upload.
 */
package com.talnolin.mis.mmsdk.common.component.httpfileupload;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 该类起枢纽类的作用,组织请求时需要用到的参数,在请求时传递给实际请求类
 */
public class MMHttpFileUploadRequest {
    /**
     * Defaults in milliseconds: 60 s read, 30 s connect and 180 s write, the longest because
     * uploads spend most time sending.
     */
    private static final int DEFAULT_UPLOAD_READ_TIME_OUT = 60 * 1000;
    private static final int DEFAULT_UPLOAD_CONNECTION_TIME_OUT = 30 * 1000;
    private static final int DEFAULT_UPLOAD_WRITE_TIME_OUT = 180 * 1000;

    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    /**
     * These start at the defaults and are only read when execute builds the call, so setters
     * called afterwards affect only the next execute.
     */
    private long readTimeOut = DEFAULT_UPLOAD_READ_TIME_OUT;
    private long connTimeOut = DEFAULT_UPLOAD_CONNECTION_TIME_OUT;
    private long writeTimeOut = DEFAULT_UPLOAD_WRITE_TIME_OUT;
    /**
     * 上传的文件集合
     */
    private List<FileInput> files = new ArrayList<>();

    /**
     * Set once in the initializer and passed to every FURequest this instance builds.
     */
    private int id;
    /**
     * Null until the first execute and replaced on each later one.
     */
    private RequestCall mRequestCall;

    {
        // The class does not override toString, so the tag is Object's class-name-plus-hash
        // string, which differs per instance.
        setTag(toString());
        // Math.random() is in [0, 1) and the cast truncates, so id is 0 to 99999; for example
        // 0.123456 gives 12345. Two instances can draw the same id.
        id = (int) (Math.random() * 100000);
    }

    /**
     * 设置读取超时
     *
     * @param readTimeOut 超时时长，单位：毫秒
     */
    public MMHttpFileUploadRequest setReadTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    /**
     * 设置写超时
     *
     * @param writeTimeOut 超时时长，单位：毫秒
     */
    public MMHttpFileUploadRequest setWriteTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    /**
     * 设置连接超时
     *
     * @param connTimeOut 超时时长，单位：毫秒
     */
    public MMHttpFileUploadRequest setConnTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    /**
     * 添加一个要上传的文件
     *
     * @param name     在表单中对应的key
     * @param filename 文件名称(可能与磁盘上的文件名称不一致,一般随便写)
     * @param file     文件
     */
    public MMHttpFileUploadRequest addFile(String name, String filename, File file) {
        // Parts are appended in call order; the same form key may repeat as separate parts.
        files.add(new FileInput(name, filename, file));
        return this;
    }

    /**
     * 添加一个要上传的字节数组文件
     *
     * @param name     在表单中对应的key
     * @param filename 文件名称(可能与磁盘上的文件名称不一致,一般随便写)
     * @param content  文件内容
     */
    public MMHttpFileUploadRequest addFileBytes(String name, String filename, byte[] content) {
        // Only content is set on this part; file stays null.
        files.add(new FileInput(name, filename, content));
        return this;
    }

    /**
     * 添加多个要上传的文件
     *
     * @param name    在表单中对应的key
     * @param fileMap key为名称,value为文件
     */
    public MMHttpFileUploadRequest addFiles(String name, Map<String, File> fileMap) {
        // Each map entry becomes one part under the same form key, with the map key used as the
        // filename. Part order follows the map's iteration order.
        for (String fileName : fileMap.keySet()) {
            files.add(new FileInput(name, fileName, fileMap.get(fileName)));
        }
        return this;
    }

    public MMHttpFileUploadRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    private MMHttpFileUploadRequest setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Stores the caller's map itself, so a later addParams puts its entry into that same map
     * object.
     */
    public MMHttpFileUploadRequest setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public MMHttpFileUploadRequest addParams(String key, String val) {
        // The map is created lazily as a LinkedHashMap so params keep insertion order. Putting an
        // existing key overwrites its value.
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    public MMHttpFileUploadRequest setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public MMHttpFileUploadRequest addHeader(String key, String val) {
        // The map is created lazily like params; a repeated header key keeps only the last value.
        if (this.headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return this;
    }

    /**
     * 异步上传
     */
    public void execute(MMHttpFileUploadCallback callback) {
        // A fresh call is built from the current fields on each execute, and it replaces
        // mRequestCall. The timeouts must be set on it before it runs.
        mRequestCall = new FURequest(url, tag, params, headers, files, id).build();
        //添加超时属性
        mRequestCall.readTimeOut(readTimeOut);
        mRequestCall.writeTimeOut(writeTimeOut);
        mRequestCall.connTimeOut(connTimeOut);

        // A raw MMHttpFileUploadCallback is accepted, so its generic type is not checked here.
        mRequestCall.execute(callback.getCallback());
    }

    /**
     * 同步上传
     */
    public String execute() throws IOException {
        // Blocks the calling thread until the response arrives; network failures surface as
        // IOException.
        mRequestCall = new FURequest(url, tag, params, headers, files, id).build();
        //添加超时属性
        mRequestCall.readTimeOut(readTimeOut);
        mRequestCall.writeTimeOut(writeTimeOut);
        mRequestCall.connTimeOut(connTimeOut);

        // string() reads the whole body into memory and consumes it.
        Response execute = mRequestCall.execute();
        return execute.body().string();
    }

    /**
     * 取消上传任务
     */
    public void cancel() {
        // Does nothing before the first execute, and reaches only the most recently built call.
        if (mRequestCall != null)
            mRequestCall.cancel();
    }

    /**
     * One multipart part, in which only one of file or content is set depending on the constructor
     * used.
     */
    static class FileInput {
        public String key;
        public String filename;
        public File file;
        public byte[] content;

        public FileInput(String name, String filename, File file) {
            this.key = name;
            this.filename = filename;
            this.file = file;
        }

        public FileInput(String name, String filename, byte[] content) {
            this.key = name;
            this.filename = filename;
            this.content = content;
        }

        /**
         * content is left out, so byte-array parts print file=null.
         */
        @Override
        public String toString() {
            return "FileInput{" +
                    "key='" + key + '\'' +
                    ", filename='" + filename + '\'' +
                    ", file=" + file +
                    '}';
        }
    }
}
