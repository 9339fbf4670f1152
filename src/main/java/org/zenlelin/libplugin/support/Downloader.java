/*
 * Downloads a patch archive over HTTP or HTTPS into the fixed patch path from PluginConfig,
 * replacing any earlier file. For HTTPS it loads the certificates named in
 * PluginConfig.trustCertPaths from the application's assets into an empty in-memory KeyStore. It
 * then gives the connection a socket factory that trusts only those certificates, so
 * PluginConfig.application and trustCertPaths must be set first. Both download methods catch
 * exceptions and report success as a boolean.
 */
package org.zenlelin.libplugin.support;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Collection;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.zenlelin.libplugin.settings.PluginConfig;

public class Downloader {



    /**
     * 下载更新补丁包(通过http协议)
     *
     * @param downUrl downUrl
     * @return the flag  文件是否成功下载到本地
     */
    public static boolean downloadHttp(String downUrl) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // Any failure from here on, such as a malformed URL or an error response raised by
            // getInputStream, is caught below and turns into false.
            URL url = new URL(downUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            is = conn.getInputStream();
            // The target file is recreated only after the connection yields a stream, so a failed
            // connection leaves the previous patch untouched. A failure during copying leaves a
            // partial file and returns false.
            fos = new FileOutputStream(createDownloadFile());
            //创建byte数组存放缓冲数据
            byte[] buffer = new byte[10 * 1024];
            int hasRead = 0;
            // read returns -1 only at end of stream; each chunk of up to 10 KB is written with its
            // actual length.
            while ((hasRead = is.read(buffer)) != -1) {
                fos.write(buffer, 0, hasRead);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    /** 创建补丁文件
     * @return the 补丁文件
     * @throws IOException
     */
    private static File createDownloadFile() throws IOException {
        // The result of mkdirs is not checked; if the directory cannot be created, createNewFile
        // throws and the calling download returns false.
        File dir = new File(PluginConfig.pluginDir);//补丁文件夹
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File downloadFile = new File(PluginConfig.patchFilePath);//补丁文件
        // Deleting and then creating anew means every download starts from an empty file.
        if (downloadFile.exists()) { //删除旧的补丁文件
            downloadFile.delete();
        }
        downloadFile.createNewFile();
        return downloadFile;
    }

    public final static HostnameVerifier allowAllHostnames = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    };

    /** 下载更新补丁包(通过https协议)
     * @param downUrl downUrl
     * @return the flag 文件是否成功下载到本地
     */
    public static boolean downloadHttps(String downUrl){
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            //1：创建并初始化SSLSocketFactory，只信任内置的证书
            X509TrustManager x509TrustManager = createTrustManager();
            // Only the custom trust manager is supplied; the null key managers and null random
            // source make init use its defaults.
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{x509TrustManager}, null);
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            //2：获取url对象。打开连接
            URL url = new URL(downUrl);
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
            //3：为URLConnection对象设置使用我们信任证书的SSLSocketFactory对象
            conn.setSSLSocketFactory(socketFactory);
            //4：获取服务器返回数据
            is = conn.getInputStream();
            fos = new FileOutputStream(createDownloadFile());
            //创建byte数组存放缓冲数据
            byte[] buffer = new byte[10 * 1024];
            int hasRead = 0;
            while ((hasRead = is.read(buffer)) != -1) {
                fos.write(buffer, 0, hasRead);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    /** 创建只信任内置证书的X509证书验证者
     * @return X509证书验证者
     * @throws KeyStoreException
     * @throws NoSuchAlgorithmException
     * @throws UnrecoverableKeyException
     * @throws CertificateException
     */
    private static X509TrustManager createTrustManager() throws KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        final CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        /**
         * A KeyStore that will be used to create a trust store.
         */
        final char[] trustStorePassword = "password".toCharArray();
        final KeyStore trustStore = loadKeyStore(trustStorePassword);
        /**
         * The certificate assets that will populate the KeyStore.
         */
        String[] trustedCertificates = PluginConfig.trustCertPaths;

        // index numbers aliases across all asset files, so the certificates from a second file
        // continue the count. For example, two files holding 2 and 1 certificates get aliases "0",
        // "1" and "2".
        int index = 0;
        /* Iterate over the trustedCertificates array above, and populate a KeyStore. */
        for (String certFile : trustedCertificates) {
            InputStream certIn = null;
            try {
                // An asset that cannot be opened or read is printed and skipped, so the store may
                // hold fewer certificates than listed. A file that parses to no certificates, or
                // that fails to parse, ends the whole method with an exception.
                certIn = PluginConfig.application.getAssets().open(certFile);

                Collection<? extends Certificate> for_trustedCertificates =
                        certificateFactory.generateCertificates(certIn);

                if (for_trustedCertificates.isEmpty()) {
                    throw new IllegalArgumentException("expected non-empty set of trusted certificates");
                }
                for (Certificate certificate : for_trustedCertificates) {
                    trustStore.setCertificateEntry(Integer.toString(index++), certificate);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        /*
         * Create a trust manager that trusts only the certificates in the KeyStore
         * when performing TLS handshakes.
         */
        KeyManagerFactory keyManagerFactory =
                KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(trustStore, trustStorePassword);
        TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The trust managers are built from this store alone, so server chains are checked only
        // against the asset certificates, not the system roots.
        trustManagerFactory.init(trustStore);
        final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        // Exactly one X509TrustManager is expected; anything else throws IllegalStateException,
        // which downloadHttps catches and reports as false.
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:"
                    + Arrays.toString(trustManagers));
        }
        // 得到X509证书验证者，来验证证书是否可靠
        return (X509TrustManager) trustManagers[0];
    }

    /** Returns an empty key store. */
    private static KeyStore loadKeyStore(char[] trustStorePassword)
            throws KeyStoreException, NoSuchAlgorithmException, CertificateException {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading from a null stream initializes an empty store. The AssertionError thrown on
            // IOException is an Error, so it escapes the catch of Exception in downloadHttps.
            keyStore.load(null, trustStorePassword);
            return keyStore;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

}
