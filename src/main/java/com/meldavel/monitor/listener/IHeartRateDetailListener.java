/*
 * Request lifecycle callbacks: start, success with one heart-rate record, or failure with a code
 * and Volley error.
 */
package com.meldavel.monitor.listener;

import com.android.volley.VolleyError;
import com.meldavel.monitor.bean.HeartRateRecordData;

public interface IHeartRateDetailListener {

    void startRequest();

    void requestSuccess(HeartRateRecordData mRecordData);

    void requestFail(int code, VolleyError error);
}
