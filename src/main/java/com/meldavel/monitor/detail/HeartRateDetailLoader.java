/*
 * Shows one heart-rate monitoring record. It fetches the next or previous record from the server
 * as JSON and hands the parsed result to an IHeartRateDetailListener. Separately, it loads the
 * record's point file from the local cache or, failing that, downloads it into the cache. The
 * parsed points fill dataList, which drawTrend plots on a MonitorDetailTrendMap against time
 * labels built from startDate. Callers set gravidaId, monitorRecordId, fileName and the trend map
 * before the matching call.
 */
package com.meldavel.monitor.detail;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;
import com.meldavel.framework.util.DateUtil;
import com.meldavel.framework.util.StringCodec;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.library.http.ApiConfig;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.EmptyErrorListener;
import com.meldavel.library.http.EmptyResponseListener;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.meldavel.library.view.LoadingDialogFragment;
import com.meldavel.monitor.R;
import com.meldavel.monitor.bean.HeartRateDataBean;
import com.meldavel.monitor.bean.HeartRateRecordData;
import com.meldavel.monitor.listener.IHeartRateDetailListener;
import com.meldavel.monitor.view.MonitorDetailTrendMap;
import com.meldavel.volley.CustomErrorListener;
import com.meldavel.volley.RequestBuilder;
import com.meldavel.volley.ResponseErrorListener;
import com.meldavel.volley.ResponseListener;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeartRateDetailLoader {

    /** 开始时间*/
    private Date startDate;
    /**
     * Its "yyyy-MM-dd HH:mm:ss" layout is what lets buildTimeLabels split on the space and cut at
     * the last colon.
     */
    private SimpleDateFormat dateFormat;
    /** 图表数据*/
    private List<HeartRateDataBean> dataList;

    private IHeartRateDetailListener listener;

    private FragmentManager fragmentManager;

    private LoadingDialogFragment loadingDialog;

    /**
     * Holds the last record parsed successfully, or one set from outside. Both listeners check
     * whether it is null to tell a first load, which is reported to the listener, from paging past
     * an existing record, which gets only a toast.
     */
    private HeartRateRecordData recordData;

    private Context context;

    private String fileName;

    /** 上一条与下一条数据记录*/
    private String monitorRecordId = "0";
    /** 是否为心率模式*/
    private boolean heartRateMode = true;
    /** 当前记录对应的孕妇id*/
    private int gravidaId;

    private MonitorDetailTrendMap trendMap;


    /**
     * Builds the loading dialog once and reuses it for every request. startDate is now until
     * setStartDate replaces it.
     */
    public HeartRateDetailLoader(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        dataList = new ArrayList<>();

        startDate = new Date();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        loadingDialog = LoadingDialogFragment.newInstance(new BallSpinFadeLoaderIndicator(), "",
                context.getResources().getColor(R.color.head_background),
                context.getResources().getDimensionPixelSize(R.dimen.dialog_loading_width), false);

    }

    /**
     * Asks for the record after monitorRecordId for this gravidaId; loadPreviousRecord differs
     * only in its endpoint. Nothing in this class moves monitorRecordId after a response, so the
     * caller must update it with setMonitorRecordId, or the same id is sent again.
     */
    public void loadNextRecord() {
        if(listener != null) {
            listener.startRequest();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("gravidaId", String.valueOf(gravidaId));
        map.put("monitorUserId", "0");
        map.put("monitorRecordId", monitorRecordId);
        // Both shared listeners dismiss the dialog, whichever way the request ends.
        loadingDialog.show(fragmentManager, "", "请稍后...");
        new VolleyRequestBuilder<JsonObject>().setUrl(ApiUrls.getPrimaryUrl("HeartRateMonitor/GetNextRecord"))
                .setHeaders(RequestSigner.getBaseHeaders()).setParams(RequestSigner.getSignedParams(map))
                .setListener(successListener).setErrorListener(errorListener).setShouldCache(false).get(context, JsonObject.class);
    }

    public void loadPreviousRecord() {
        if(listener != null) {
            listener.startRequest();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("gravidaId", String.valueOf(gravidaId));
        map.put("monitorUserId", "0");
        map.put("monitorRecordId", monitorRecordId);
        loadingDialog.show(fragmentManager, "", "请稍后...");
        new VolleyRequestBuilder<JsonObject>().setUrl(ApiUrls.getPrimaryUrl("HeartRateMonitor/GetPreviousRecord"))
                .setHeaders(RequestSigner.getBaseHeaders()).setParams(RequestSigner.getSignedParams(map))
                .setListener(successListener).setErrorListener(errorListener).setShouldCache(false).get(context, JsonObject.class);
    }

    private EmptyResponseListener<JsonObject> successListener = new EmptyResponseListener<JsonObject>() {
        @Override
        public void onResponse(JsonObject o) {
            loadingDialog.dismissAllowingStateLoss();
            // A null body only closes the dialog; the listener is not told.
            if(o != null) {
                try {
                    Gson gson = new Gson();
                    // Replaces recordData only when parsing succeeds; if fromJson throws, the
                    // earlier record stays, and the catch block relies on that.
                    recordData = gson.fromJson(o, HeartRateRecordData.class);
                    if(listener != null) {
                        listener.requestSuccess(recordData);
                    }
                } catch (Exception e) {
                    // With a record already held, a parse failure shows a "no more data" toast;
                    // with none yet, the listener gets requestSuccess(null).
                    if(recordData != null) {
                        ToastUtil.show("没有更多数据了...");
                    }else {
                        if(listener != null) {
                            listener.requestSuccess(null);
                        }
                    }
                }
            }
        }
    };

    private EmptyErrorListener<JsonObject> errorListener = new EmptyErrorListener<JsonObject>() {
        @Override
        public void onError(int status, VolleyError error) {
            loadingDialog.dismissAllowingStateLoss();
            // Follows the success path's split: once a record is held, a network failure only
            // shows a toast; otherwise the listener gets the status and error.
            if(recordData != null) {
                ToastUtil.show("网络错误，请确保网络连接.");
            } else {
                if(listener != null) {
                    listener.requestFail(status, error);
                }
            }
        }
    };

    public void setListener(IHeartRateDetailListener listener) {
        this.listener = listener;
    }

    public void setHeartRateMode(boolean heartRateMode) {
        this.heartRateMode = heartRateMode;
    }

    /**
     * The first view's image depends on heartRateMode; the second always gets the same image.
     */
    public void updateTabImages(ImageView hearRateView, ImageView rangeView) {
        if(heartRateMode) {
            hearRateView.setImageResource(R.drawable.bg_device_detail_heart_rate_checked);
        } else {
            hearRateView.setImageResource(R.drawable.bg_device_detail_breath_rate_checked);
        }
        rangeView.setImageResource(R.drawable.bg_device_detail_range_no_check);
    }

    public void setRecordData(HeartRateRecordData recordData) {
        this.recordData = recordData;
    }

    public boolean isHeartRateMode() {
        return heartRateMode;
    }

    public HeartRateRecordData getRecordData() {
        return recordData;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setGravidaId(int gravidaId) {
        this.gravidaId = gravidaId;
    }

    public void setTrendMap(MonitorDetailTrendMap trendMap) {
        this.trendMap = trendMap;
    }

    public void setMonitorRecordId(String monitorRecordId) {
        this.monitorRecordId = monitorRecordId;
    }

    public String getMonitorRecordId() {
        return monitorRecordId;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * Does nothing until setTrendMap has been called. Type 6 equals RecordData.TYPE_HEART_RATE.
     */
    public void drawTrend() {
        if(trendMap == null) {
            return;
        }
        //设置监控类型
        trendMap.setMonitorType(6);

        trendMap.setScaleAttr(240, 0, 30);
        trendMap.setMainAttr(buildTimeLabels(), 50);
        trendMap.setHeartRateData(dataList, null);
        // Heart-rate mode marks the band 100 to 60, and the other mode marks 24 to 12. Each uses
        // its own #AARRGGBB color with alpha 0x66.
        if(heartRateMode) {
            trendMap.setRangeValue(100, 60, Color.parseColor("#66fd7c7c"));
        } else {
            trendMap.setRangeValue(24, 12, Color.parseColor("#6694cafe"));
        }

        // post queues refreshLocal on the view's message queue, so resetLayout, called next, runs
        // before the refresh.
        trendMap.post(trendMap::refreshLocal);
        trendMap.resetLayout();
    }

    /**
     * Does nothing for a null or empty fileName. A cached file whose decoded text is non-empty is
     * read again and parsed; otherwise the file is downloaded into the cache directory under
     * fileName.
     */
    public void loadRecordFile() {
        if(!TextUtils.isEmpty(fileName)) {
            if(!TextUtils.isEmpty(StringCodec.decode(new FileCache(context).readFile(fileName)))) {
                parseRecordBytes(new FileCache(context).readFile(fileName));
            } else {
                FileCache fileCache = new FileCache(context);
                // Builds the URL from the server root, the gravida id and the file name; for
                // example, gravidaId 12 and "a.txt" give SERVER/upload/heartratemonitor/12/a.txt.
                String url = ApiConfig.ApiKeyProvider.getServerUrl() + "/upload/heartratemonitor/" + String.valueOf(gravidaId) + "/" + fileName;
                new RequestBuilder<File>().setUrl(url).setResponseListener(
                        new ResponseListener<File>() {
                            @Override
                            public void onResponse(File file) {
                                // Rereads the download by its name in the cache directory, writes
                                // it back under fileName, then parses the same bytes.
                                byte[] bytes = fileCache.readFile(file.getName());
                                fileCache.writeFile(fileName, bytes);
                                parseRecordBytes(bytes);
                            }

                            @Override
                            public void onResponse(Map<String, String> params, File file) {

                            }

                        }).setErrorListener(new ResponseErrorListener() {
                            @Override
                            public void onError(int errorCode, VolleyError error) {
                                // A failed download still redraws, with null bytes leaving
                                // dataList as it was.
                                parseRecordBytes(null);
                            }

                            @Override
                            public void onError(int errorCode, Map<String, String> params, VolleyError error) {

                            }

                            @Override
                            public CustomErrorListener getCustomErrorListener() {
                                return null;
                            }
                        }).setDirectory(fileCache.getCacheDir()).setFileName(fileName).execute(context);
            }
        }
    }

    /**
     * Null bytes or an empty decoded string leave dataList untouched; any other text replaces it
     * entirely. In every case drawTrend runs at the end.
     */
    private void parseRecordBytes(byte[] bytes) {
        if(bytes != null) {
            String jsonStr = StringCodec.decode(bytes);
            if(!TextUtils.isEmpty(jsonStr)){
                dataList.clear();
                // Splits on '|' and then ','. A point with fewer than three fields, or one that is
                // not a number, is skipped.
                String[] points = jsonStr.split("[|]");
                for(int i = 0; i < points.length; i ++) {
                    String[] units = points[i].trim().split("[,]");
                    if(units.length < 3) {
                        continue;
                    }
                    try {
                        // Treats units[0] as seconds and scales it to milliseconds. If DateUtil
                        // formats as yyyy-MM-dd HH:mm:ss, characters 11 to 15 are the HH:mm part.
                        // Fields " 82 " and " 18 " become 82 and 18 after trimming.
                        String date = DateUtil.formatDateTime(Long.parseLong(units[0].trim())*1000).substring(11, 16);
                        int val1 = Integer.valueOf(units[1].trim());
                        int val2 = Integer.valueOf(units[2].trim());

                        dataList.add(new HeartRateDataBean(date, val1, val2));
                    } catch (NumberFormatException e) {
                        // not a number, skip this point
                    }
                }
            }
        }

        drawTrend();
    }


    /**
     * Builds 28 labels 10 minutes apart from startDate, keeping the part after the space and
     * cutting at the last colon. For example, a start of 08:05:30 gives 08:05, 08:15 and so on up
     * to 12:35. The largest offset, 27 × 600000 ms, fits in an int.
     */
    private List<String> buildTimeLabels() {
        List<String> timeList = new ArrayList<>();
        for(int i = 0; i < 28; i ++) {

            String date = dateFormat.format(new Date(startDate.getTime() + i * 10 * 60 * 1000));
            date = date.split(" ")[1];
            timeList.add(date.substring(0, date.lastIndexOf(":")));
        }
        return timeList;
    }
}
