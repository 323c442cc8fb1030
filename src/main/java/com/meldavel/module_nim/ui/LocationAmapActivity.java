/*
 * Lets the user pick a place to share. The map finds the device location, reverse geocodes it into
 * a list of nearby points of interest, and the top bar's right button sends the selected one to a
 * callback. The callback is stored in a static field by start() because an Intent cannot carry it,
 * and onDestroy clears it. The searchMap flag lets the camera listener tell camera moves made by
 * code (which must not trigger a new search) from moves the user makes by dragging (which refresh
 * the list around the new center). The MapView receives the activity's lifecycle calls, as the map
 * SDK requires.
 */
package com.meldavel.module_nim.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.meldavel.framework.log.Logger;
import com.meldavel.framework.util.StatusBarUtil;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.meldavel.library.view.DataErrorView;
import com.meldavel.library.view.LoadingDialogFragment;
import com.meldavel.library.view.TopBar;
import com.meldavel.module_nim.R;
import com.meldavel.module_nim.adapter.LocationAdapter;
import com.netease.nim.uikit.api.model.location.LocationProvider;

import java.util.List;

public class LocationAmapActivity extends AppCompatActivity {

	private MapView mMapView;
	private RecyclerView mRecyclerView;
	private TopBar mTopBar;
	private DataErrorView mErrorView;
	private LocationAdapter mAdapter;
	private LoadingDialogFragment mLoadingDialog;
	/**
	 * Only one picker can be pending at a time, because a second start() call replaces this
	 * callback before the first activity ends.
	 */
	private static LocationProvider.Callback callback;

	private AMap aMap;
	private MyLocationStyle myLocationStyle;
	private UiSettings mUiSettings;//定义一个UiSettings对象

	public AMapLocationClient mLocationClient = null;

	/**
	 * true means the next finished camera move should search around the new center. moveMapCamera
	 * sets it to false to skip exactly one such search.
	 */
	boolean searchMap = true;
	private AMapLocation mAMapLocation;

	public static void start(Context context, LocationProvider.Callback callback) {
		LocationAmapActivity.callback = callback;
		Intent starter = new Intent(context, LocationAmapActivity.class);
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		StatusBarUtil.setImmersiveStatusBar(LocationAmapActivity.this, false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_amap);

		mLoadingDialog = LoadingDialogFragment.newInstance(new BallSpinFadeLoaderIndicator(), "正在加载",
				getResources().getColor(R.color.head_background),
				getResources().getDimensionPixelSize(R.dimen.dialog_loading_width), false);

		mMapView = (MapView) findViewById(R.id.map);
		mRecyclerView = (RecyclerView) findViewById(R.id.rv);
		mTopBar = (TopBar) findViewById(R.id.top_bar);
		mErrorView = (DataErrorView) findViewById(R.id.view_error);
		mErrorView.setVisibility(View.GONE);
		mErrorView.setOnClickListener(v -> {
			mErrorView.setVisibility(View.GONE);
			location();
		});

		mRecyclerView.setLayoutManager(new LinearLayoutManager(LocationAmapActivity.this));
		mAdapter = new LocationAdapter(null);
		mRecyclerView.setAdapter(mAdapter);


		// aMap is always null at this point in a fresh instance, so location() runs. It has to
		// come before initListener, which registers listeners on aMap and needs it set.
		mMapView.onCreate(savedInstanceState);// 必须要写

		if (aMap == null) {
			location();
		}

		initListener();

	}


	/**
	 * Shows the loading dialog and turns on the my-location layer. The dialog is dismissed later
	 * by the my-location listener when it fails, or by onRegeocodeSearched. A retry from the error
	 * view runs this again with a new style object.
	 */
	private void location() {

		mLoadingDialog.show(getSupportFragmentManager(), null);
		aMap = mMapView.getMap();
		MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类

		myLocationStyle.myLocationType(0);
		aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
		aMap.setMyLocationStyle(myLocationStyle);

	}

	/**
	 * Zoom level 14 is applied at the given point. Clearing searchMap first means the
	 * onCameraChangeFinish caused by this animation resets the flag instead of replacing the list,
	 * so a tapped row keeps its selection.
	 */
	private void moveMapCamera(double lat, double lng) {
		searchMap = false;
		CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
				new com.amap.api.maps.model.LatLng(lat, lng), 14);
		aMap.animateCamera(cameraUpdate);
	}

	/**
	 * 初始化地图、标题栏和列表的监听
	 */
	private void initListener() {

		aMap.setOnMyLocationChangeListener(location -> {
			Logger.log("setOnMyLocationChangeListener" + location.getLatitude() + "---" + location.getLongitude());
			// A fix at exactly latitude 0 and longitude 0 counts as a failed location. It shows
			// the error view and ends the loading dialog, because no search will run to dismiss
			// it.
			if (location.getLatitude() == 0 && location.getLongitude() == 0) {
				mErrorView.setVisibility(View.VISIBLE);
				mErrorView.setErrorIcon(ContextCompat.getDrawable(LocationAmapActivity.this, com.meldavel.library.R.drawable.ic_empty_data));
				mErrorView.setErrorText("获取定位数据失败");
				mLoadingDialog.dismissAllowingStateLoss();
			} else {
				mErrorView.setVisibility(View.GONE);
				moveMapCamera(location.getLatitude(), location.getLongitude());
				// The search is started here directly, because moveMapCamera has just made the
				// camera listener skip its own search.
				latSearchList(location.getLatitude(), location.getLongitude());

			}
		});

		mTopBar.setOnTopBarClickListener(new TopBar.OnTopBarClickListener() {
			@Override
			public void onLeftClick(View view) {
				finish();
			}

			@Override
			public void onRightClick(View view) {
				// With no places listed there is nothing to send, so the screen stays open.
				if (mAdapter.getData().size() == 0) {
					return;
				}
				sendLocation();
				finish();
			}
		});
		mAdapter.setOnItemClickListener((adapter, view, position) -> {
			mAdapter.setSelectedPosition(position);
			PoiItem selectedItem = mAdapter.getItem(position);
			moveMapCamera(selectedItem.getLatLonPoint().getLatitude(), selectedItem.getLatLonPoint().getLongitude());
			mRecyclerView.smoothScrollToPosition(position);
			// After scrolling to the tapped row, the list scrolls three rows further when that
			// stays within the data size, so a few rows below the selection come into view. With
			// 10 items, tapping row 2 scrolls on to row 5, while tapping row 8 gives 11, which is
			// past 10, so it stops at row 8.
			int nextPosition = position + 3;
			if (nextPosition > adapter.getData().size()) {
			} else {
				mRecyclerView.smoothScrollToPosition(nextPosition);
			}
		});

		aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
			@Override
			public void onCameraChange(CameraPosition cameraPosition) {
			}

			@Override
			public void onCameraChangeFinish(CameraPosition cameraPosition) {
				// This move came from moveMapCamera. The flag is consumed so that the next user
				// drag searches again.
				if (!searchMap) {
					searchMap = true;
					return;
				}
				latSearchList(cameraPosition.target.latitude, cameraPosition.target.longitude);
			}
		});

	}

	/**
	 * Reads the adapter's selected item, which onRegeocodeSearched sets to the first row and a tap
	 * changes. Longitude is passed before latitude, in the order that callback.onSuccess takes
	 * them. If no callback is set, nothing is sent, but the top bar handler still closes the
	 * screen.
	 */
	private void sendLocation() {
		double lng = mAdapter.getSelectedItem().getLatLonPoint().getLongitude();
		double lat = mAdapter.getSelectedItem().getLatLonPoint().getLatitude();
		String title = mAdapter.getSelectedItem().getTitle();
		String snippet = mAdapter.getSelectedItem().getSnippet();


		if (callback != null) {
			callback.onSuccess(lng, lat, title, snippet);
		}

	}

	/**
	 * 检索
	 *
	 * @param lat 纬度
	 * @param lng 经度
	 */
	private void latSearchList(double lat, double lng) {

		// A new GeocodeSearch is made for each call, so each request gets its own listener.
		GeocodeSearch geocoderSearch = new GeocodeSearch(LocationAmapActivity.this);
		RegeocodeQuery query = null;

		query = new RegeocodeQuery(new LatLonPoint(lat, lng), 1000, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng经纬度，第二个参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系

		geocoderSearch.getFromLocationAsyn(query);
		geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
			@Override
			public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
				// The dialog is dismissed whatever the result code is, so a failed lookup does not
				// leave the loading spinner up.
				mLoadingDialog.dismissAllowingStateLoss();
				// The list is replaced only when the code is 1000 and the address and its
				// formatted text are present. Otherwise the previous list and selection stay.
				if (i == 1000) {
					if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
							&& regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
						List<PoiItem> poiItems = regeocodeResult.getRegeocodeAddress().getPois();
						mAdapter.setNewData(poiItems);
						// Selecting row 0 means that pressing send straight away shares the place
						// nearest the searched point without a tap.
						mAdapter.setSelectedPosition(0);
						mRecyclerView.scrollToPosition(0);
					}
				}
			}

			@Override
			public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {


			}
		});

	}

	/**
	 * 按关键字检索POI
	 *
	 * @param lat POI搜索区域
	 * @param lng 搜索关键字
	 */
	private void searchList(String lat, String lng) {

		if (TextUtils.isEmpty(lng)) {
			return;
		}
		PoiSearch.Query query = new PoiSearch.Query(lng, "", lat);
		// 第一个参数为搜索关键字，第三个参数为POI搜索区域
		query.setPageSize(4);// 设置每页最多返回多少条poiitem
		query.setPageNum(1);//设置查询页码
		PoiSearch poiSearch = new PoiSearch(LocationAmapActivity.this, query);
		poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
			@Override
			public void onPoiSearched(PoiResult poiResult, int i) {


				if (i == 1000) {
					if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
						if (poiResult.getQuery().equals(query))// 是否是同一条
						{
							List<PoiItem> poiItems = poiResult.getPois();// 取得poiitem数据

							for (int i1 = 0; i1 < poiItems.size(); i1++) {
								Logger.log(poiItems.get(i1).toString());
							}
							poiResult.getSearchSuggestionCitys();

							LatLonPoint latLonPoint = new LatLonPoint(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
							PoiItem poiItem = new PoiItem(null, latLonPoint, mAMapLocation.getAddress(), mAMapLocation.getAoiName());
							mAdapter.setNewData(null);
							mAdapter.addData(poiItem);
							mAdapter.addData(poiItems);

						}
					}
				}
			}

			@Override
			public void onPoiItemSearched(PoiItem poiItem, int i) {
			}
		});
		poiSearch.searchPOIAsyn();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//销毁定位客户端，同时销毁本地定位服务。
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
		// The map view is destroyed and released. The static callback is cleared so it does not
		// keep the caller alive after this screen closes.
		mMapView.onDestroy();
		mMapView = null;
		callback = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The map view is resumed and paused along with the activity, so the map stops drawing
		// while the screen is in the background.
		mMapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map's state is saved in outState, and onCreate hands it back through
		// mMapView.onCreate(savedInstanceState) when the activity is recreated.
		mMapView.onSaveInstanceState(outState);
	}

}
