/*
 * Shows the hospitals for the dealer user id passed to start(). onCreate sets up the views and
 * calls loadData once. loadData sends a signed, uncached GET request through the Volley builder. A
 * successful response replaces the adapter's data. A failure shows the error view with an icon and
 * text built from the error code, and tapping that view calls loadData again. Only the adapter and
 * the error view carry state between loads.
 */
package com.meldavel.module_nim.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.meldavel.framework.util.StatusBarUtil;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.EmptyErrorListener;
import com.meldavel.library.http.EmptyResponseListener;
import com.meldavel.library.http.HttpResultFactory;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.bean.HttpResultBean;
import com.meldavel.library.view.DataErrorView;
import com.meldavel.library.view.TopBar;
import com.meldavel.module_nim.R;
import com.meldavel.module_nim.adapter.HospitalListAdapter;
import com.meldavel.module_nim.bean.HospitalListResponse;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HospitalListActivity extends AppCompatActivity {
	
	private RecyclerView mRecyclerView;
	private DataErrorView mErrorView;
	private HospitalListAdapter mAdapter;
	
	/**
	 * onCreate reads the id back as an int under the same key "dealerUserId".
	 */
	public static void start(Context context, int dealerUserId) {
		Intent starter = new Intent(context, HospitalListActivity.class);
		starter.putExtra("dealerUserId", dealerUserId);
		context.startActivity(starter);
	}
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.setImmersiveStatusBar(this, false);
		setContentView(R.layout.activity_hospital_list);
		
		TopBar topBar = (TopBar) findViewById(R.id.top_bar);
		mRecyclerView = (RecyclerView) findViewById(R.id.rv);
		mErrorView = (DataErrorView) findViewById(R.id.view_state);
		
		// Tapping the error view retries the same request, so no separate retry button is needed.
		mErrorView.setOnClickListener(v -> loadData());
		mRecyclerView.setLayoutManager(new LinearLayoutManager(HospitalListActivity.this));
		mAdapter = new HospitalListAdapter(null);
		mRecyclerView.setAdapter(mAdapter);

		
		topBar.setOnTopBarClickListener(new TopBar.OnTopBarClickListener() {
			@Override
			public void onLeftClick(View view) {
				finish();
			}
			
			@Override
			public void onRightClick(View view) {
			
			}
		});
		
		loadData();
		
	}
	
	private void loadData() {
		// The error view is hidden before each attempt so a retry does not leave an old error
		// showing over new results.
		mErrorView.setVisibility(View.GONE);
		// The id is read from the intent on every load, and it falls back to 0 if the extra is
		// missing. Retries therefore always ask for the same dealer.
		int dealerUserId = getIntent().getIntExtra("dealerUserId", 0);
		Map<String, String> params = new HashMap<>();
		params.put("dealerUserId", String.valueOf(dealerUserId));
		new VolleyRequestBuilder<List<HospitalListResponse>>()
				.setUrl(ApiUrls.getPrimaryUrl("hospital/GetList"))
				.setHeaders(RequestSigner.getBaseHeaders())
				.setParams(RequestSigner.getSignedParams(params))
				.setListener(new EmptyResponseListener() {
					@Override
					public void onResponse(Map map, Object o) {
						// The raw Object is cast to the list type that the TypeToken passed to
						// get() asks the parser to produce.
						populateList(map, (List<HospitalListResponse>) o);
					}
					
					public void populateList(Map<String, String> header, List<HospitalListResponse> response) {
						// The adapter gets the response even when it is null or empty, so any rows
						// from a previous load are replaced.
						mAdapter.setNewData(response);
						if (response == null || response.size() == 0) {
							HttpResultFactory.createDefaultHttpResult(HospitalListActivity.this, 2);
						}
					}
				})
				.setErrorListener(new EmptyErrorListener<List<HospitalListResponse>>() {
					@Override
					public void onError(int errorCode, VolleyError error) {
						// The error code decides which drawable and text the error view shows. The
						// error view stays visible until the next loadData call hides it.
						HttpResultBean httpResultBean = HttpResultFactory.createHttpResult(HospitalListActivity.this, errorCode, false);
						mErrorView.setVisibility(View.VISIBLE);
						mErrorView.setErrorIcon(httpResultBean.getResultDrawable());
						mErrorView.setErrorText(httpResultBean.getResultText());
						
					}
				})
				.setShouldCache(false)
				.get(HospitalListActivity.this, new TypeToken<List<HospitalListResponse>>() {
				}.getType());
		
	}
}
