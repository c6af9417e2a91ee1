/*
 * Configures the shared HttpConfig through a fluent chain: environments, debug mode, then
 * certificates. setContext must come first because the environment steps and
 * createSslSocketFactory use the stored context. setEnvironments must come before setDebugMode,
 * which reads the two environment fields. setDebugMode saves and applies one environment through
 * EnvironmentStore, then sets HttpConfig's base URLs from ApiUrls, adds the two cookie
 * interceptors and rebuilds the clients.
 */
package cn.lanlarex.businessbase.http;

import android.content.Context;

import cn.lanlarex.businessbase.environment.EnvironmentStore;
import cn.lanlarex.businessbase.environment.EnvironmentVo;
import cn.lanlarex.businessbase.interceptor.CookieAddInterceptor;
import cn.lanlarex.businessbase.interceptor.CookieReadInterceptor;
import cn.lanlarex.urhttp.HttpConfig;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * HttpConfigurator 用于配置 HttpConfig（环境、拦截器、证书）
 */
public class HttpConfigurator {
    private EnvironmentVo devEnvironment;
    private EnvironmentVo prodEnvironment;
    private Context context;
    private static volatile HttpConfigurator instance;

    private HttpConfigurator() {

    }

    public static HttpConfigurator getInstance() {
        if (instance == null) {
            synchronized (HttpConfigurator.class) {
                if (instance == null) {
                    instance = new HttpConfigurator();
                }
            }
        }
        return instance;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public HttpConfigurator setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * 内置环境 BuiltInEnvironments
     * 共有两个环境，一组为测试环境，一组为正式环境
     */
    public HttpConfigurator setEnvironments(EnvironmentVo devEnvironment, EnvironmentVo prodEnvironment) {
        this.devEnvironment = devEnvironment;
        this.prodEnvironment = prodEnvironment;
        //保存全局环境列表
        EnvironmentStore.setBuiltInEnvironments(this.devEnvironment, prodEnvironment);
        return this;
    }

    /**
     * 设置调试模式
     */
    public HttpConfigurator setDebugMode(boolean debug) {
        // The flag picks one of the two built-in environments. It is saved and applied before
        // initHttpClient, so the base URLs read from ApiUrls are the ones that step left.
        if (debug) {
            applyProdEnvironment();
        } else {
            applyDevEnvironment();
        }
        initHttpClient();
        // The clients are rebuilt again after the debug flag is set, so the flag takes effect.
        HttpConfig.getInstance().setDebug(debug).rebuildClients();
        return this;
    }

    /**
     * 设置证书
     */
    public HttpConfigurator setCertificates(int[] certificates) {
        // createSslSocketFactory returns null on any certificate or key store error, and that null
        // is passed to HttpConfig as it is.
        HttpConfig.getInstance().setSslSocketFactory(createSslSocketFactory(this.context, certificates));
        return this;
    }

    private void applyDevEnvironment() {
        EnvironmentStore.saveEnvironment(context,devEnvironment);
        EnvironmentStore.applyCurrentEnvironment(context,devEnvironment);
    }

    private void applyProdEnvironment() {
        EnvironmentStore.saveEnvironment(context,prodEnvironment);
        EnvironmentStore.applyCurrentEnvironment(context,prodEnvironment);
    }

    private void initHttpClient() {
        // CookieAddInterceptor is added before CookieReadInterceptor.
        HttpConfig.getInstance()
                .setBaseUrl(ApiUrls.serverUrl)
                .setSecondaryBaseUrl(ApiUrls.webUrl)
                .addInterceptor(new CookieAddInterceptor(context))
                .addInterceptor(new CookieReadInterceptor(context))
                .rebuildClients();
    }

    /**
     * Builds a socket factory whose trust manager trusts the certificates found in the given raw
     * resource ids. Each resource is parsed as X.509 and stored under the alias "0", "1" and so on
     * by index. A null context throws NullPointerException; IO, certificate, algorithm, key store
     * and key management errors are printed and give null.
     */
    public static SSLSocketFactory createSslSocketFactory(Context context, int[] certificates) {
        if (context == null) {
            throw new NullPointerException("context == null");
        }
        CertificateFactory cf;
        try {
            cf = CertificateFactory.getInstance("X.509");
            // Create a KeyStore containing our trusted CAs
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) sets up an empty key store; setCertificateEntry throws
            // KeyStoreException on a store that was never loaded.
            keyStore.load(null, null);
            for (int i = 0; i < certificates.length; i++) {
                InputStream cert = context.getResources().openRawResource(certificates[i]);
                keyStore.setCertificateEntry(String.valueOf(i), cf.generateCertificate(cert));
                if (cert != null) {
                    cert.close();
                }
            }
            // Create a TrustManager that trusts the CAs in the KeyStore
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            // No key managers are passed, so no client certificate is offered.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return null;
    }
}
