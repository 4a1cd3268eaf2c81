/*
 * Passes no class, so the base listener hands each response body to onResponse as a raw String.
 */
package com.cyverel.dev.chezai.http.core.handler;

public abstract class HttpSimpleRequestListener extends HttpRequestListener<String> {

    protected HttpSimpleRequestListener() {
        super(null);
    }

    @Override
    public abstract void onResponse(String response);

}
