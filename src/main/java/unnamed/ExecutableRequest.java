/*
 * Builder methods set the query parameters, cache mode and key, blocking mode and retry count, and
 * must all be called before execute. run can answer from the disk cache first. Then fetch sends
 * the GET through the shared client, retrying on I/O failure, and deliver parses the body and
 * hands it over on the right thread. canceled and call are read across threads, which is why they
 * are volatile.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.zhouyou.http.cache.model.CacheMode;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * One GET request made by HttpClient.request: query parameters, cache use, retries, and whether
 * execute blocks the calling thread (syncRequest, callbacks on that thread) or runs on a worker
 * with the callbacks on the main thread. After cancel no callback comes.
 */
public class ExecutableRequest {
    public final String url;
    /**
     * Insertion-ordered, so query parameters appear in the order params was called; a repeated key
     * keeps its first position with the last value.
     */
    public final Map<String, String> params = new LinkedHashMap<>();
    /**
     * Only CACHEANDREMOTEDISTINCT changes behaviour in run; every other mode goes straight to the
     * network.
     */
    public CacheMode cacheMode = CacheMode.NO_CACHE;
    public String cacheKey;
    public boolean sync;
    public int retryCount = HttpConfig.getBuilder().retryCount;
    private volatile boolean canceled;
    private volatile Call call;

    public ExecutableRequest(String url) {
        this.url = url;
    }

    public ExecutableRequest params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public ExecutableRequest cacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    public ExecutableRequest cacheKey(String key) {
        cacheKey = key;
        return this;
    }

    public ExecutableRequest syncRequest(boolean sync) {
        this.sync = sync;
        return this;
    }

    public ExecutableRequest retryCount(int count) {
        retryCount = count;
        return this;
    }

    /**
     * Setting the flag first covers a call not yet created, because fetch checks it after creating
     * each call.
     */
    public void cancel() {
        canceled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    public <T> void execute(final ResultCallback<T> callback) {
        if (sync) {
            run(callback);
            return;
        }
        AppExecutors.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ExecutableRequest.this.run(callback);
            }
        });
    }

    private <T> void run(ResultCallback<T> callback) {
        boolean cached = false;
        String old = cacheMode == CacheMode.CACHEANDREMOTEDISTINCT ? readCache() : null;
        if (old != null) {
            // cached is true only if the cached body parsed; a failed parse is itself delivered as
            // an error and does not suppress a later network error.
            cached = deliver(callback, old, null);
        }
        try {
            String body = fetch();
            if (cacheMode == CacheMode.CACHEANDREMOTEDISTINCT) {
                // An unchanged reply is not delivered twice; a different one replaces the cache
                // and is delivered as a second result.
                if (body.equals(old)) {
                    return;
                }
                writeCache(body);
            }
            deliver(callback, body, null);
        } catch (ApiException e) {
            // A reply already given from the cache stands when the network fails.
            if (!cached) {
                deliver(callback, null, e);
            }
        }
    }

    private String fetch() throws ApiException {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.addQueryParameter(e.getKey(), e.getValue());
        }
        Request request = new Request.Builder().url(builder.build()).build();
        // attempt counts from 0, so retryCount 2 allows up to three calls before an I/O failure is
        // reported.
        for (int attempt = 0; ; attempt++) {
            Call c = HttpConfig.getClient().newCall(request);
            // Stored before execute so that cancel on another thread can abort the running call.
            call = c;
            // Catches a cancel that landed between the check in cancel and storing call; the
            // canceled call then fails with an IOException and ends the loop.
            if (canceled) {
                c.cancel();
            }
            try (Response response = c.execute()) {
                if (!response.isSuccessful()) {
                    throw new ApiException("HTTP " + response.code() + " " + request.url(), null);
                }
                return response.body().string();
            } catch (IOException e) {
                if (attempt >= retryCount || canceled) {
                    throw new ApiException(e.getMessage(), e);
                }
            }
        }
    }

    private <T> boolean deliver(final ResultCallback<T> callback, String body, ApiException error) {
        T result = null;
        if (error == null) {
            try {
                Type type = callback.getType();
                // A String callback type gets the raw body; any other type is parsed by Gson, and
                // a parse failure turns into an error reply.
                result = type == String.class ? (T) body : (T) new Gson().fromJson(body, type);
            } catch (RuntimeException e) {
                error = new ApiException(e.getMessage(), e);
            }
        }
        final T finalResult = result;
        final ApiException finalError = error;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable runs, so a cancel that comes after posting still
                // suppresses the callback.
                if (canceled) {
                    return;
                }
                if (finalError != null) {
                    callback.onError(finalError);
                } else {
                    callback.onSuccess(finalResult);
                }
            }
        };
        if (sync) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
        return error == null;
    }

    private File cacheFile() {
        String key = cacheKey != null ? cacheKey : url;
        // Files live under the app cache's http folder, named by the key's hash in hex; cacheKey
        // overrides the URL as the key.
        return new File(new File(HttpConfig.getContext().getCacheDir(), "http"), Integer.toHexString(key.hashCode()));
    }

    private String readCache() {
        try (BufferedSource in = Okio.buffer(Okio.source(cacheFile()))) {
            return in.readUtf8();
        } catch (IOException e) {
            // Nothing cached yet.
            return null;
        }
    }

    private void writeCache(String body) {
        File file = cacheFile();
        file.getParentFile().mkdirs();
        try (BufferedSink out = Okio.buffer(Okio.sink(file))) {
            out.writeUtf8(body);
        } catch (IOException ignored) {
            // Only the next reply from the cache is lost.
        }
    }
}
