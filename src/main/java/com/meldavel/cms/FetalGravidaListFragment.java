/*
 * Shows the hospital's gravidas under fetal monitoring and opens FetalGravidaDataFragment for the
 * one tapped. The list is fetched after the activity is created, behind a loading dialog. Results
 * are appended to fetalGravidaList, the same list object the adapter was built with, so
 * notifyDataSetChanged is enough to display them. Failures and empty results show the error view,
 * and tapping it repeats the request.
 */
package com.meldavel.cms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.VolleyError;
import com.meldavel.account.HospitalHolder;
import com.meldavel.cms.adapter.FetalGravidaListAdapter;
import com.meldavel.cms.binding.FetalListBaseBinding;
import com.meldavel.cms.entity.FetalGravida;
import com.meldavel.framework.util.ClickUtil;
import com.meldavel.library.bean.HttpResultBean;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.HttpResultFactory;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.meldavel.library.view.TopBar;
import com.meldavel.library.view.LoadingDialogFragment;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 胎监孕妇列表页
 *
 * @see FetalGravidaDataFragment
 */
public class FetalGravidaListFragment extends BaseFragment
        implements View.OnClickListener, FetalGravidaListAdapter.onItemClickListener, TopBar.OnTopBarClickListener {
    private FetalListBaseBinding binding;
    private List<FetalGravida> fetalGravidaList;
    private FetalGravidaListAdapter adapter;
    private LoadingDialogFragment loadingDialog;
    /**
     * Results are added to the existing list without clearing it, so each successful load appends
     * to whatever is already there.
     */
    private FragmentResponseListener<List<FetalGravida>> listCallback = new FragmentResponseListener<List<FetalGravida>>(this) {
        @Override
        public void handleResponse(List<FetalGravida> response) {
            loadingDialog.dismiss();

            if (response.size() > 0) {
                fetalGravidaList.addAll(response);
                adapter.notifyDataSetChanged();
                binding.errorView.setVisibility(View.GONE);
            } else {
                showError(2); // 显示暂无数据
            }
        }
    };

    /**
     * Like listCallback, it dismisses the dialog shown by loadFetalGravidaList before any other
     * step.
     */
    private FragmentErrorListener errorCallback = new FragmentErrorListener(this) {
        @Override
        public void handleErrorWithHeaders(int httpCode, Map<String, String> headers, VolleyError error) {
            loadingDialog.dismiss();

            showError(httpCode);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_fetal_data, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        initViews();
        loadFetalGravidaList();
    }

    private void initViews() {
        loadingDialog = LoadingDialogFragment.newInstance(new BallSpinFadeLoaderIndicator(), "",
                mActivity.getResources().getColor(R.color.blue),
                mActivity.getResources().getDimensionPixelSize(R.dimen.progressbar_size), false);

        binding.topBar.setOnTopBarClickListener(this);
        binding.errorView.setOnClickListener(this);
        // One span in a vertical staggered grid gives a single-column list.
        binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        fetalGravidaList = new ArrayList<>();
        // The adapter holds this list, so the callbacks change the list and then notify the
        // adapter instead of handing it new data.
        adapter = new FetalGravidaListAdapter(mActivity, fetalGravidaList);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    private void loadFetalGravidaList() {
        loadingDialog.show(getChildFragmentManager(), "loading-fetal-gravida-list-dialog", "请稍等...");

        Map<String, String> params = new HashMap<>();
        // Scoped to the hospital id that HospitalHolder holds when the request is built.
        params.put("hospitalId", String.valueOf(HospitalHolder.getHospitalId()));

        new VolleyRequestBuilder<List<FetalGravida>>()
                .setUrl(ApiUrls.getPrimaryUrl("gravida/GetTempList"))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(params))
                .setListener(listCallback)
                .setErrorListener(errorCallback)
                .setShouldCache(false)
                .get(mActivity, new TypeToken<List<FetalGravida>>() {
                }.getType());
    }

    /**
     * 错误处理
     *
     * @param statusCode 网络请求结果码
     */
    private void showError(int statusCode) {
        // hasData is always false here, and the error view is always shown over the list, even if
        // earlier rows were loaded.
        HttpResultBean httpResultBean = HttpResultFactory.createHttpResult(mActivity, statusCode, false);
        binding.errorView.setVisibility(View.VISIBLE);
        binding.errorView.setErrorIcon(httpResultBean.getResultDrawable());
        binding.errorView.setErrorText(httpResultBean.getResultText());
    }

    /**
     * 处理控件点击事件
     */
    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        // Retry shows the loading dialog again and repeats the same request.
        if (v.getId() == R.id.dev_fetal_data_error) {
            // 点击刷新页面
            loadFetalGravidaList();
        }
    }

    /**
     * 处理item的点击事件
     */
    @Override
    public void onItemClick(FetalGravida fetalGravida, int position) {
        // FetalGravidaDataFragment reads gravidaId for both of its requests; gravidaName is passed
        // along too.
        Bundle args = new Bundle();
        args.putInt("gravidaId", fetalGravida.getId());
        args.putString("gravidaName", fetalGravida.getName());
        // Marks the tapped row as selected and redraws all rows before navigating.
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        forwardFragment(FetalGravidaDataFragment.class, args);
    }

    /**
     * 处理左上角返回按钮的点击事件
     */
    @Override
    public void onLeftClick(View view) {
        backFragment();
    }

    @Override
    public void onRightClick(View view) {
    }
}
