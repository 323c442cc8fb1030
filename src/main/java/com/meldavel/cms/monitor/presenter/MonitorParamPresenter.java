/*
 * Supplies the monitor-parameter screen with its fixed list of entries and sends load requests to
 * the view. buildParams loads each icon through the stored Context, so that context must still be
 * usable when it is called.
 */
package com.meldavel.cms.monitor.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.meldavel.cms.R;
import com.meldavel.cms.monitor.bean.MonitorParamBean;
import com.meldavel.cms.monitor.callback.MonitorParamModel;
import com.meldavel.cms.monitor.listener.IMonitorParamView;

import java.util.ArrayList;
import java.util.List;

public class MonitorParamPresenter {
    private IMonitorParamView view;
    private MonitorParamModel model;

    private Context context;

    public MonitorParamPresenter(Context context, IMonitorParamView v) {
        this.context = context;
        view = v;

        model = new MonitorParamModel();
    }

    /**
     * Does no loading itself; it only calls back into the view's requestData.
     */
    public void loadData(){
        view.requestData();
    }

    /**
     * Returns a new list on each call, always in the same five-entry order. That order is not the
     * order of the type codes: 2, 3, 1, 0, 6. Every entry starts with the same "最近监测：暂无" date
     * text.
     */
    public List<MonitorParamBean> buildParams() {
        List<MonitorParamBean> paramList = new ArrayList<>();
        MonitorParamBean data = null;
        data = new MonitorParamBean(2,loadIcon(R.drawable.ic_monitor_param_weight),
                "体重","最近监测：暂无");
        paramList.add(data);
        data = new MonitorParamBean(3,loadIcon(R.drawable.ic_monitor_param_temperature),
                "体温","最近监测：暂无");
        paramList.add(data);
        data = new MonitorParamBean(1,loadIcon(R.drawable.ic_monitor_param_blood_sugar),
                "血糖","最近监测：暂无");
        paramList.add(data);
        data = new MonitorParamBean(0,loadIcon(R.drawable.ic_monitor_param_blood_pressure),
                "血压","最近监测：暂无");
        paramList.add(data);
        data = new MonitorParamBean(6,loadIcon(R.drawable.ic_monitor_param_heart_rate),
                "心肺贴","最近监测：暂无");
        paramList.add(data);
        return paramList;
    }

    /**
     * Resolves the resource against the presenter's context through ContextCompat.
     */
    private Drawable loadIcon(int resId){
        return ContextCompat.getDrawable(context, resId);
    }

    public MonitorParamModel getModel() {
        return model;
    }

}
