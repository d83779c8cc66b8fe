// Stand-in for okhttputils (com.zhy.http.okhttp): DELETE request without a body.
package com.zhy.http.okhttp.builder;

import okhttp3.Request;

public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {
    @Override
    protected Request request(Request.Builder builder) {
        return builder.url(url).delete().build();
    }
}
