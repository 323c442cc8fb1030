/*
 * Runs a landscape heart-rate / breath-rate detail screen by passing a record and user actions
 * into a HeartRateDetailLoader and updating a HeaderViewModel title. bind must run first: it wires
 * the click handler and the loader listener, loads the record, then sets the tab images.
 * showRecord copies the record id, file name and parsed start time into the loader and asks it to
 * load the record file. When the loader reports a successful request, the listener passes the new
 * record back through showRecord. The view supplies the two rate items and is asked to finish when
 * the vertical-trend button is clicked.
 */
package com.meldavel.monitor.detail2;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;
import com.meldavel.monitor.R;
import com.meldavel.monitor.bean.HeartRateRecordData;
import com.meldavel.monitor.detail.HeartRateDetailLoader;
import com.meldavel.monitor.listener.IHeartRateDetailListener;
import com.meldavel.monitor.listener.IHeartRateHorizontalView;
import com.meldavel.monitor.viewmodel.HeaderViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class HeartRateHorizontalPresenter {

    private Context context;
    private HeaderViewModel model;
    private HeartRateDetailLoader controller;
    private IHeartRateHorizontalView heartRateView;
    /**
     * Parses the record's start time in the form "yyyy-MM-dd HH:mm:ss" before it is handed to the
     * loader.
     */
    private SimpleDateFormat dateFormat;

    public HeartRateHorizontalPresenter(Context context, IHeartRateHorizontalView heartRateView, FragmentManager fm){
        this.context = context;
        this.model = new HeaderViewModel();
        this.controller = new HeartRateDetailLoader(context, fm);
        this.heartRateView = heartRateView;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * The title set here is replaced by the record's add date inside showRecord when info has
     * data, so it stays only when info or its data is null. The mode is set before the record so
     * the loader holds both before the first file load.
     */
    public void bind(String title, boolean isHeartRate, HeartRateRecordData info){
        model.setClickListener(this::onClick);
        controller.setListener(detailListener);
        model.title.set(title);
        controller.setHeartRateMode(isHeartRate);
        controller.setRecordData(info);
        showRecord(info);
        updateRange(isHeartRate);
    }

    public HeaderViewModel getModel() {
        return model;
    }

    public HeartRateDetailLoader getController() {
        return controller;
    }

    /**
     * Only success is handled: the new record goes through showRecord, and loadRecordFile is then
     * called again. Start and failure callbacks leave the screen unchanged.
     */
    private IHeartRateDetailListener detailListener = new IHeartRateDetailListener(){
        @Override
        public void startRequest() {

        }

        @Override
        public void requestSuccess(HeartRateRecordData info) {
            showRecord(info);
            controller.loadRecordFile();
        }

        @Override
        public void requestFail(int resultCode, VolleyError e) {

        }
    };

    private void showRecord(HeartRateRecordData info){
        // With a null record or null data nothing is pushed, and the loader keeps whatever id,
        // file name and start date it already held.
        if (info!= null && info.getData() != null){
            controller.setMonitorRecordId(String.valueOf(info.getData().getMonitorRecordId()));
            model.title.set(info.getData().getAddDate());
            controller.setFileName(info.getData().getFileName());
            // If the time string does not match the pattern, the stack trace is printed, the start
            // date is not set, and the file load below still runs.
            try {
                controller.setStartDate(dateFormat.parse(info.getData().getStartRecordTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            controller.loadRecordFile();
        }
    }

    // The first rate passed is the one currently shown in the chart
    private void updateRange(boolean isHeartRate){
        // Uses the same mode and tab ordering as the range buttons in onClick but does not call
        // drawTrend.
        if (isHeartRate){
            controller.setHeartRateMode(true);
            controller.updateTabImages(heartRateView.getHeartRate(), heartRateView.getBreathRate());
        } else {
            controller.setHeartRateMode(false);
            controller.updateTabImages(heartRateView.getBreathRate(), heartRateView.getHeartRate());
        }
    }

    /**
     * Ids that match none of the five buttons are ignored. The previous and next arrows leave
     * record paging to the loader.
     */
    private void onClick(View view){
        if (view.getId() == R.id.iv_monitor_detail_left){
            controller.loadPreviousRecord();
        } else if (view.getId() == R.id.iv_monitor_detail_right){
            controller.loadNextRecord();
        } else if (view.getId() == R.id.iv_heart_rate_range){
            // Heart-rate mode puts the heart-rate item first, then redraws the trend for that
            // mode.
            controller.setHeartRateMode(true);
            controller.updateTabImages(heartRateView.getHeartRate(), heartRateView.getBreathRate());
            controller.drawTrend();
        } else if (view.getId() == R.id.iv_breath_rate_range){
            // Breath mode swaps the order so the breath-rate item is passed first.
            controller.setHeartRateMode(false);
            controller.updateTabImages(heartRateView.getBreathRate(), heartRateView.getHeartRate());
            controller.drawTrend();
        } else if (view.getId() == R.id.iv_trend_vertical){
            heartRateView.finished();
        }
    }

}
