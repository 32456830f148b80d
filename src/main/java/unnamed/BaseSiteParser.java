/*
 * Runs site requests and keeps each one started by this instance in inFlight until its reply
 * reaches the main thread, so cancelAll can cancel them all. The url overloads build a blocking
 * ExecutableRequest and run it on EXECUTOR. There the body is parsed into a jsoup Document, and
 * the caller's parser turns that into the result. Both result and failure go through post. The
 * overload taking a ready ExecutableRequest leaves threading to that request and only tracks it in
 * inFlight.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * Base of the site requesters: fetches a page on EXECUTOR, parses it (HTML, or XML when it starts
 * with an XML declaration) and gives the parser's result to the callback on the main thread.
 * cancelAll drops every request of this instance still in flight.
 */
public class BaseSiteParser {
    public static final ExecutorService EXECUTOR = AppExecutors.EXECUTOR;
    /**
     * Backed by a concurrent map because requests are added on the caller's thread, removed on the
     * main thread and iterated by cancelAll.
     */
    private final Set<ExecutableRequest> inFlight = Collections.newSetFromMap(new ConcurrentHashMap<ExecutableRequest, Boolean>());

    /** Turns a fetched page into the result. */
    public interface ResponseParser<T> {
        T parse(Document document);
    }

    public <T> void request(String url, ResultCallback<T> callback, ResponseParser<T> parser) {
        request(url, url, callback, parser);
    }

    /** baseUri resolves the page's relative links (absUrl). */
    public <T> void request(final String baseUri, String url, final ResultCallback<T> callback, final ResponseParser<T> parser) {
        // Blocking mode makes execute deliver on the EXECUTOR worker, so the parsing below stays
        // off the main thread.
        final ExecutableRequest request = HttpClient.request(url).syncRequest(true);
        inFlight.add(request);
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                request.execute(new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String body) {
                        try {
                            // Leading whitespace is trimmed before the test, so a body that starts
                            // with a newline and then the XML declaration still gets the XML
                            // parser.
                            Document document = body.trim().startsWith("<?xml")
                                    ? Jsoup.parse(body, baseUri, Parser.xmlParser()) : Jsoup.parse(body, baseUri);
                            post(main, request, callback, parser.parse(document), null);
                        } catch (RuntimeException e) {
                            // A parser failure becomes an error reply; String.valueOf turns a null
                            // message into the text "null".
                            post(main, request, callback, null, new ApiException(String.valueOf(e.getMessage()), e));
                        }
                    }

                    @Override
                    public void onError(ApiException error) {
                        post(main, request, callback, null, error);
                    }
                });
            }
        });
    }

    /** Runs request on a worker; the callback hears on the main thread unless cancelAll came first. */
    public <T> void request(final ExecutableRequest request, final ResultCallback<T> callback) {
        inFlight.add(request);
        request.execute(new ResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                inFlight.remove(request);
                callback.onSuccess(result);
            }

            @Override
            public void onError(ApiException error) {
                inFlight.remove(request);
                callback.onError(error);
            }

            @Override
            public java.lang.reflect.Type getType() {
                return callback.getType();
            }
        });
    }

    private <T> void post(Handler main, final ExecutableRequest request, final ResultCallback<T> callback,
                          final T result, final ApiException error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // Removal comes before the cancel check so a canceled request still leaves the
                // set; isCanceled also stops results that were posted before cancelAll ran.
                inFlight.remove(request);
                if (request.isCanceled()) {
                    return;
                }
                if (error != null) {
                    callback.onError(error);
                } else {
                    callback.onSuccess(result);
                }
            }
        });
    }

    public void cancelAll() {
        for (ExecutableRequest request : inFlight) {
            request.cancel();
        }
        inFlight.clear();
    }
}
