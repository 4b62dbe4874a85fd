/*
 * Stand-in for a logging interceptor library that no registry serves, under the names ApiClient
 * calls: the builder's headers go on every request; requests and responses are logged.
 */
package m2;

import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class d_2 implements Interceptor {
    public final a_2 builder;

    /** Logs on the calling thread; the executor is not used. */
    public d_2(a_2 builder, Executor executor) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : builder.a.entrySet()) {
            requestBuilder.header(header.getKey(), header.getValue());
        }
        Request request = requestBuilder.build();
        log(builder.e, request.method() + " " + request.url() + (builder.g >= 2 ? "\n" + request.headers() : ""));
        Response response = chain.proceed(request);
        log(builder.f, response.code() + " " + request.url() + (builder.g >= 2 ? "\n" + response.headers() : ""));
        return response;
    }

    private void log(String tag, String message) {
        Log.println(builder.d, a_2.h, tag + ": " + message);
    }

    /** The interceptor's settings. */
    public static class a_2 {
        /** Log tag. */
        public static String h = "HttpLog";
        /** Headers added to every request. */
        public final Map<String, String> a = new HashMap<>();
        /** Log priority, as android.util.Log's. */
        public int d = Log.INFO;
        /** Request and response labels. */
        public String e = "Request";
        public String f = "Response";
        /** 1 logs the request lines, 2 their headers too. */
        public int g = 1;
    }
}
