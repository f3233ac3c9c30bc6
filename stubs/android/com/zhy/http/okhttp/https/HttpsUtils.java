/*
 * Stand-in for okhttputils' HttpsUtils (com.zhy:okhttputils is not served here), as MMHttpsUtils
 * calls it: trusts the given certificates, or the system's when none are given; an optional BKS
 * key store supplies the client key.
 */
package com.zhy.http.okhttp.https;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpsUtils {

    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SSLParams getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            KeyStore trusted = null;
            if (certificates != null) {
                trusted = KeyStore.getInstance(KeyStore.getDefaultType());
                trusted.load(null);
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                int i = 0;
                for (InputStream in : certificates) {
                    if (in != null) {
                        trusted.setCertificateEntry(Integer.toString(i++), cf.generateCertificate(in));
                        in.close();
                    }
                }
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trusted);
            KeyManager[] keyManagers = null;
            if (bksFile != null && password != null) {
                KeyStore client = KeyStore.getInstance("BKS");
                client.load(bksFile, password.toCharArray());
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(client, password.toCharArray());
                keyManagers = kmf.getKeyManagers();
            }
            SSLParams params = new SSLParams();
            params.trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(keyManagers, tmf.getTrustManagers(), null);
            params.sSLSocketFactory = ctx.getSocketFactory();
            return params;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
