package com.talnolin.mis.mmsdk.network;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.zhy.http.okhttp.https.HttpsUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Factory methods that turn certificate sources into MMSSLParams for
 * MMHttpRequest.setSSLSocketFactory.
 */
public class MMHttpsUtils {

    public static class MMSSLParams {
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;

        /**
         * Protected, so code outside this package and its subclasses gets instances only through
         * createSSLParams.
         */
        protected MMSSLParams(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
            this.sslSocketFactory = sslSocketFactory;
            this.trustManager = trustManager;
        }
    }


    /**
     * 创建SSL参数，不指定证书
     *
     * @return ssl证书
     */
    public static MMSSLParams createSSLParams() {
        // Passes no certificates, key stream or password, so trust decisions are left to
        // HttpsUtils.
        HttpsUtils.SSLParams params = HttpsUtils.getSslSocketFactory(null, null, null);
        return new MMSSLParams(params.sSLSocketFactory, params.trustManager);
    }

    /**
     * 创建SSL参数
     *
     * @param certificates 信任的证书数组
     * @return ssl证书
     */
    public static MMSSLParams createSSLParams(InputStream[] certificates) {
        // The streams are handed to HttpsUtils and are not closed in this method.
        HttpsUtils.SSLParams params = HttpsUtils.getSslSocketFactory(certificates, null, null);
        return new MMSSLParams(params.sSLSocketFactory, params.trustManager);
    }

    /**
     * 创建SSL参数
     *
     * @param certificatePaths 信任的证书Path数组
     * @return ssl证书
     */
    public static MMSSLParams createSSLParams(String[] certificatePaths) {
        // If one path fails to open, the loop stops and an IllegalArgumentException is thrown
        // instead of passing on a partial array.
        InputStream[] certificates = new InputStream[certificatePaths.length];
        try {
            for (int i = 0; i < certificatePaths.length; i++) {
                String certificatePath = certificatePaths[i];
                certificates[i] = new FileInputStream(certificatePath);
            }
        } catch (FileNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        return createSSLParams(certificates);
    }

    /**
     * 创建SSL参数
     *
     * @param ctx  context
     * @param cers 证书名字
     * @return ssl证书
     */
    public static MMSSLParams createSSLParams(Context ctx, String[] cers) {
        InputStream[] certificates = new InputStream[cers.length];
        // Names are resolved inside the app's assets. A failing name throws an
        // IllegalArgumentException, as in the path variant.
        AssetManager assetManager = ctx.getAssets();
        try {
            for (int i = 0; i < cers.length; i++) {
                String path = cers[i];
                certificates[i] = assetManager.open(path);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return createSSLParams(certificates);
    }

    /**
     * 创建SSL参数
     *
     * @param ctx context
     * @param raw 资源
     * @return ssl证书
     */
    public static MMSSLParams createSSLParams(Context ctx, int[] raw) {
        // Raw resource ids. An unknown id throws an IllegalArgumentException, as in the path
        // variant.
        InputStream[] certificates = new InputStream[raw.length];
        Resources resources = ctx.getResources();
        try {
            for (int i = 0; i < raw.length; i++) {
                int id = raw[i];
                InputStream inputStream = resources.openRawResource(id);
                certificates[i] = inputStream;
            }
        } catch (Resources.NotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        return createSSLParams(certificates);
    }


    /**
     * 创建SSL参数
     *
     * @param files 信任的证书文件
     * @return ssl证书
     */
    public static MMSSLParams createSSLParams(File[] files) {
        // A file that cannot be opened throws an IllegalArgumentException, as in the path variant.
        InputStream[] certificates = new InputStream[files.length];
        try {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                certificates[i] = new FileInputStream(file);
            }
        } catch (FileNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        return createSSLParams(certificates);
    }

}
