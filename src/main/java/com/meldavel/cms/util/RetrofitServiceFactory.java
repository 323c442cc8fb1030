package com.meldavel.cms.util;

import com.meldavel.library.http.ApiKeyProvider;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Makes Retrofit services on the primary server; their calls are RxJava observables.
 */
public class RetrofitServiceFactory {

    public static <T> T create(Class<T> service) {
        // Retrofit rejects a base URL without a trailing slash. With no converter added, methods
        // must return ResponseBody.
        return new Retrofit.Builder()
                .baseUrl(ApiKeyProvider.INSTANCE.getPrimaryBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
