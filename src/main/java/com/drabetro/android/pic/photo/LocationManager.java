/*
 * Lazily created singleton that asks TencentLocationManager for location updates and keeps the
 * first successful fix. startLocation registers the singleton as listener. onLocationChanged
 * stores a fix that arrives with error code 0 and then unregisters. getLastLocation returns null
 * until that first fix and then keeps returning it.
 */
package com.drabetro.android.pic.photo;

import android.content.Context;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

public class LocationManager implements TencentLocationListener {

	private static LocationManager instance;

	private TencentLocation lastLocation;

	private TencentLocationManager locationClient;

	private TencentLocationRequest locationRequest;

	private LocationManager() {
		locationRequest = TencentLocationRequest.create();
		locationRequest.setRequestLevel(3);
	}

	public TencentLocation getLastLocation() {
		return lastLocation;
	}

	/**
	 * 开始定位
	 */
	public void startLocation(Context context) {
		try {
			locationClient = TencentLocationManager.getInstance(context);
			// Passing instance works because the private constructor leaves getInstance as the
			// only creator, so instance is this same object.
			locationClient.requestLocationUpdates(locationRequest, instance);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static LocationManager getInstance() {
		if (instance == null) {
			instance = new LocationManager();
		}
		return instance;
	}

	@Override
	public void onLocationChanged(TencentLocation location, int error,
			String reason) {
		// A non-zero error code is ignored and updates keep coming.
		if(error == 0) {
			//只要定位一次
			instance.lastLocation = location;
			locationClient.removeUpdates(instance);
		}
	}

	@Override
	public void onStatusUpdate(String name, int status, String desc) {}
	
}
