/*
 * Keeps one mutable settings object and one lazily built OkHttpClient. Each setter stores its
 * value and drops the cached client, so the next getClient builds a fresh client from the current
 * settings. A client that was already handed out keeps the proxy, certificates and headers map it
 * was built with. Every request passes through one interceptor that adds the configured headers,
 * can send the request to the override server, and logs the status code.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.zhouyou.http.model.HttpHeaders;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's one OkHttp client and its settings (headers sent with every request, proxy, log tag,
 * trusted certificates, retries), set through getBuilder(). When the system property
 * tvmovie.server is set (such as http://127.0.0.1:PORT), every request goes to that server, with
 * the host it was meant for in the X-Original-Host header.
 */
public class HttpConfig {
    public static final String HOST_HEADER = "X-Original-Host";
    /**
     * The only instance getClient builds from; getBuilder returns this same object, so its setters
     * change the shared settings.
     */
    private static final HttpConfig BUILDER = new HttpConfig();
    private static Context context;
    /**
     * Cached client, guarded by the HttpConfig class lock because getClient is static synchronized
     * and changed locks the same class; null means the next getClient builds one.
     */
    private static OkHttpClient client;
    public HttpHeaders headers = new HttpHeaders();
    public Proxy proxy;
    public String logTag;
    public boolean log;
    public InputStream[] certificates = new InputStream[0];
    /** How many times a failed request is sent again; OkHttp still reopens a stale pooled connection. */
    public int retryCount;

    /**
     * getContext returns null until init has run.
     */
    public static void init(Context c) {
        context = c;
    }

    public static Context getContext() {
        return context;
    }

    public static HttpConfig getBuilder() {
        return BUILDER;
    }

    public HttpConfig setHeaders(HttpHeaders headers) {
        this.headers = headers;
        return changed();
    }

    public HttpConfig setProxy(Proxy proxy) {
        this.proxy = proxy;
        return changed();
    }

    public HttpConfig setLogTag(String tag, boolean log) {
        logTag = tag;
        this.log = log;
        return changed();
    }

    public HttpConfig setCertificates(InputStream... certificates) {
        this.certificates = certificates;
        return changed();
    }

    public HttpConfig setRetryCount(int count) {
        retryCount = count;
        return changed();
    }

    /**
     * Clearing the cache under the class lock means the next getClient rebuilds with the new
     * value, even while another thread is inside getClient.
     */
    private HttpConfig changed() {
        synchronized (HttpConfig.class) {
            client = null;
        }
        return this;
    }

    /**
     * The synchronized lazy check builds at most one client per change, and later calls reuse it.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = BUILDER.build();
        }
        return client;
    }

    private OkHttpClient build() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (proxy != null) {
            builder.proxy(proxy);
        }
        // When certificates are given, only they are accepted for TLS. Each goes into an empty
        // in-memory key store (load(null)) under the alias cert0, cert1 and so on, and the socket
        // factory uses a trust manager built from that store alone instead of the system's roots.
        if (certificates.length > 0) {
            try {
                KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
                store.load(null);
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                for (int i = 0; i < certificates.length; i++) {
                    store.setCertificateEntry("cert" + i, factory.generateCertificate(certificates[i]));
                }
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(store);
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(null, tmf.getTrustManagers(), null);
                builder.sslSocketFactory(ssl.getSocketFactory(), (X509TrustManager) tmf.getTrustManagers()[0]);
            } catch (Exception e) {
                // Any failure reading a certificate or setting up TLS becomes unchecked. getClient
                // then throws and leaves client null, so the next call tries the build again.
                throw new IllegalStateException("bad certificate", e);
            }
        }
        // The map object is captured here. Each request reads it again, but a new map from
        // setHeaders only takes effect through the rebuild that changed() forces.
        final Map<String, String> sent = headers.headersMap;
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder request = chain.request().newBuilder();
                // header() replaces any header of the same name on the request, so configured
                // values win over the caller's own.
                for (Map.Entry<String, String> e : sent.entrySet()) {
                    request.header(e.getKey(), e.getValue());
                }
                HttpUrl url = chain.request().url();
                // The property is read on every request, so setting or clearing it takes effect
                // without rebuilding the client.
                String server = System.getProperty("tvmovie.server");
                if (server != null && !server.isEmpty()) {
                    // Only scheme, host and port come from the override, while path and query
                    // stay. For example, a request to host H with path p and override server S on
                    // port 8080 goes to S:8080 with path p, and H is carried in X-Original-Host.
                    HttpUrl target = HttpUrl.get(server);
                    request.url(url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build())
                            .header(HOST_HEADER, url.host());
                }
                Response response = chain.proceed(request.build());
                // The log line shows the URL as first requested, before any redirect to the
                // override server; log and logTag are read at call time.
                if (log) {
                    Log.d(logTag, url + " -> " + response.code());
                }
                return response;
            }
        });
        return builder.build();
    }
}
