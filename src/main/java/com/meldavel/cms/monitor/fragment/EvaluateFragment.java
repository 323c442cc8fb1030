/*
 * Shows the service evaluation for one monitoring record as read-only stars, a comment and a level
 * label. After the views are bound, it requests the evaluation by the "monitorDataId" argument and
 * draws the response; errors go only to the base listener.
 */
package com.meldavel.cms.monitor.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.meldavel.cms.R;
import com.meldavel.cms.entity.Evaluate;
import com.meldavel.framework.log.Logger;
import com.meldavel.framework.view.PageFragment;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class EvaluateFragment extends PageFragment {

    private RatingBar ratingBar;
    private TextView commentView;
    private TextView levelView;
    /**
     * Indexed by score − 1, so scores 1 through 5 map to the five labels in order.
     */
    private String[] levelTexts = {"“不满意”","“一般”","“满意”","“非常满意”","“无可挑剔”"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_evaluate, container, false);
        return view;
    }

    @Override
    public void onActivityCreatedProxy(@Nullable Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        initViews();
        loadEvaluate();
    }

    private void initViews() {
        ratingBar = (RatingBar) findView(R.id.rb_star);
        // Display only; the user cannot change the stars.
        ratingBar.setIsIndicator(true);
        commentView = (TextView) findView(R.id.tv_comment);
        levelView = (TextView) findView(R.id.tv_comment_level);
    }

    private void loadEvaluate() {
        int monitorDataId = this.getArguments().getInt("monitorDataId");
        Map paramsMap = new HashMap();
        paramsMap.put("monitorDataId", monitorDataId+"");
        Logger.log("monitorDataId:" + monitorDataId);
        // No loading or error UI is shown here; until a response arrives the views keep their
        // layout defaults.
        new VolleyRequestBuilder<Evaluate>()
                .setUrl(ApiUrls.getPrimaryUrl("DoctorServiceEvaluate/Get"))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(paramsMap))
                .setListener(new FragmentResponseListener<Evaluate>(this) {
                    @Override
                    public void handleResponse(Evaluate result) {
                        super.handleResponse(result);
                        showEvaluate(result);
                    }
                })
                .setErrorListener(new FragmentErrorListener(this) {
                    @Override
                    public void handleError(int errorType, VolleyError error) {
                        super.handleError(errorType, error);
                    }
                }).get(mActivity,new TypeToken<Evaluate>(){}.getType());
    }

    private void showEvaluate(Evaluate evaluate) {
        commentView.setText("暂未评分");
        // A response with no data leaves the stars and level label untouched and shows only the
        // "not yet rated" text.
        if(evaluate.getData()==null){
            commentView.setText("暂未评分");
            return;
        }
        ratingBar.setRating(evaluate.getData().getScore());
        // An empty or null comment is shown as "无", not left blank.
        if(TextUtils.isEmpty(evaluate.getData().getComment())){
            commentView.setText("无");
        }else{
            commentView.setText(evaluate.getData().getComment());
        }
        // Score 4 selects index 3, "“非常满意”".
        levelView.setText(levelTexts[evaluate.getData().getScore()-1]);
    }
}
