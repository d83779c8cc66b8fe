// Stand-in for okhttputils (com.zhy.http.okhttp): GET request, params in the query string.
package com.zhy.http.okhttp.builder;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    protected Request request(Request.Builder builder) {
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            u.addQueryParameter(e.getKey(), e.getValue());
        }
        return builder.url(u.build()).get().build();
    }
}
