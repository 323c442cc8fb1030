package com.meldavel.cms.util;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;

/**
 * Calls to the primary server made through Retrofit.
 */
public interface ApiService {

    /** The newest version of the app, as UpgradeModel's JSON. */
    @GET("versionManage/upgrade")
    Observable<ResponseBody> checkUpdate();
}
