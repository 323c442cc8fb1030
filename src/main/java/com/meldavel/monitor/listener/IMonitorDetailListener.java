/*
 * Request lifecycle callbacks: start, success with a list of records, or failure with a code and
 * Volley error.
 */
package com.meldavel.monitor.listener;

import com.android.volley.VolleyError;
import com.meldavel.monitor.bean.RecordData;

import java.util.List;

public interface IMonitorDetailListener {

    void startRequest();

    void requestSuccess(List<RecordData> list);

    void requestFail(int code, VolleyError error);
}
