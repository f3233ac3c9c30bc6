/*
 * Builds a multipart form POST. Each text param becomes a plain form part, and each file input
 * becomes a binary part named by its key and filename.
 */
package com.talnolin.mis.mmsdk.common.component.httpfileupload;

import com.zhy.http.okhttp.request.OkHttpRequest;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 文件上传请求，multipart/form-data：表单参数在前，文件在后
 */
public class FURequest extends OkHttpRequest {

    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    private List<MMHttpFileUploadRequest.FileInput> files;

    public FURequest(String url, Object tag, Map<String, String> params, Map<String, String> headers,
                     List<MMHttpFileUploadRequest.FileInput> files, int id) {
        super(url, tag, params, headers, id);
        this.files = files;
    }

    @Override
    protected RequestBody buildRequestBody() {
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                b.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        // files must not be null, unlike params, which is null-checked.
        // MultipartBody.Builder.build throws when there are no parts at all, so at least one param
        // or file is required.
        for (MMHttpFileUploadRequest.FileInput f : files) {
            // A file input uses its File when set and its in-memory content otherwise. Both are
            // sent as application/octet-stream, whatever the real type.
            RequestBody body = f.file != null ? RequestBody.create(MEDIA_TYPE_STREAM, f.file)
                    : RequestBody.create(MEDIA_TYPE_STREAM, f.content);
            b.addFormDataPart(f.key, f.filename, body);
        }
        return b.build();
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        // The multipart body carries its own content type and boundary, so post needs nothing
        // more.
        return builder.post(requestBody).build();
    }
}
