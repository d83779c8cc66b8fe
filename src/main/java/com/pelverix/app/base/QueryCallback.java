/*
 * Parses a real-name verification query reply into a QueryEntity with Gson; subclasses supply only
 * the success and error handling.
 */
package com.pelverix.app.base;

import com.google.gson.Gson;
import com.pelverix.app.entity.QueryEntity;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * 实名认证查询回调，把返回的 JSON 解析成 QueryEntity
 */
public abstract class QueryCallback extends Callback<QueryEntity> {

    @Override
    public QueryEntity parseNetworkResponse(Response response, int id) throws Exception {
        // string() reads the whole body and consumes it, so it can be read just once, and Gson's
        // exception on malformed JSON propagates out of this method.
        return new Gson().fromJson(response.body().string(), QueryEntity.class);
    }
}
