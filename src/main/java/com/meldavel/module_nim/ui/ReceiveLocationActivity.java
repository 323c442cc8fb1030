package com.meldavel.module_nim.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.meldavel.library.view.TopBar;
import com.meldavel.module_nim.R;

/**
 * Shows a location received in a chat: the map at that point, and its address.
 */
public class ReceiveLocationActivity extends AppCompatActivity {

	private MapView mMapView;

	/**
	 * onCreate reads these extras back under the same keys.
	 */
	public static void start(Context context, double latitude, double longitude, String address) {
		Intent starter = new Intent(context, ReceiveLocationActivity.class);
		starter.putExtra("latitude", latitude);
		starter.putExtra("longitude", longitude);
		starter.putExtra("address", address);
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receive_location);
		Intent intent = getIntent();

		((TextView) findViewById(R.id.tv_address)).setText(intent.getStringExtra("address"));
		mMapView = (MapView) findViewById(R.id.map);
		// The map gets the saved state so it can restore itself after recreation.
		mMapView.onCreate(savedInstanceState);
		// Zoom level 14; a missing coordinate falls back to 0.
		mMapView.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(
				new LatLng(intent.getDoubleExtra("latitude", 0), intent.getDoubleExtra("longitude", 0)), 14));

		((TopBar) findViewById(R.id.top_bar)).setOnTopBarClickListener(new TopBar.OnTopBarClickListener() {
			@Override
			public void onLeftClick(View view) {
				finish();
			}

			@Override
			public void onRightClick(View view) {
			}
		});
	}

	/**
	 * Each lifecycle step is passed on to the map view, which needs every one of them to draw,
	 * pause and free its resources.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}
}
