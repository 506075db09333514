// Stand-in for the Tencent location SDK's TencentLocationManager: every 10 seconds until
// removeUpdates, it takes Android's newest last known location of any provider, adds province,
// city and district from Geocoder when it answers, and reports it (error 0) on the main thread.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TencentLocationManager {
	private static final long INTERVAL = 10000L;
	private static final int ERROR_NO_FIX = 404;
	private static TencentLocationManager instance;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<TencentLocationListener, Update> updates = new HashMap<TencentLocationListener, Update>();

	private TencentLocationManager(Context context) {
		this.context = context;
	}

	public static synchronized TencentLocationManager getInstance(Context context) {
		if (instance == null) {
			Context app = context.getApplicationContext();
			instance = new TencentLocationManager(app != null ? app : context);
		}
		return instance;
	}

	/**
	 * The request is ignored in this stub: the interval is fixed at 10 seconds and the request
	 * level has no effect on what is filled in. In the Tencent SDK, the request's interval and
	 * level decide how often fixes come and how much address detail they carry.
	 */
	public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
		if (listener == null) {
			return 1;
		}
		removeUpdates(listener);
		Update update = new Update(listener);
		synchronized (updates) {
			updates.put(listener, update);
		}
		handler.post(update);
		return 0;
	}

	public void removeUpdates(TencentLocationListener listener) {
		Update update;
		synchronized (updates) {
			update = updates.remove(listener);
		}
		if (update != null) {
			handler.removeCallbacks(update);
		}
	}

	private boolean isActive(Update update) {
		synchronized (updates) {
			return updates.get(update.listener) == update;
		}
	}

	private Fix lookUp() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return null;
		}
		Location best = null;
		for (String provider : manager.getAllProviders()) {
			try {
				Location last = manager.getLastKnownLocation(provider);
				if (last != null && (best == null || last.getTime() > best.getTime())) {
					best = last;
				}
			} catch (SecurityException e) {
				// no permission for this provider
			} catch (IllegalArgumentException e) {
				// provider went away
			}
		}
		if (best == null) {
			return null;
		}
		Fix fix = new Fix(best);
		try {
			if (Geocoder.isPresent()) {
				List<Address> list = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
				if (list != null && !list.isEmpty()) {
					Address address = list.get(0);
					fix.province = orEmpty(address.getAdminArea());
					fix.city = orEmpty(address.getLocality() != null ? address.getLocality() : address.getSubAdminArea());
					fix.district = orEmpty(address.getSubLocality());
				}
			}
		} catch (Exception e) {
			// no address: the fix keeps empty names
		}
		return fix;
	}

	private static String orEmpty(String s) {
		return s == null ? "" : s;
	}

	private class Update implements Runnable {
		final TencentLocationListener listener;

		Update(TencentLocationListener listener) {
			this.listener = listener;
		}

		// runs on the main thread: look up on a worker, report back here, then schedule the next
		@Override
		public void run() {
			if (!isActive(this)) {
				return;
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					final Fix fix = lookUp();
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (!isActive(Update.this)) {
								return;
							}
							if (fix != null) {
								listener.onLocationChanged(fix, 0, "OK");
							} else {
								listener.onLocationChanged(null, ERROR_NO_FIX, "no last known location");
							}
							if (isActive(Update.this)) {
								handler.postDelayed(Update.this, INTERVAL);
							}
						}
					});
				}
			}).start();
		}
	}

	private static class Fix implements TencentLocation {
		private final Location location;
		String province = "";
		String city = "";
		String district = "";

		Fix(Location location) {
			this.location = location;
		}

		public double getLatitude() {
			return location.getLatitude();
		}

		public double getLongitude() {
			return location.getLongitude();
		}

		public float getAccuracy() {
			return location.getAccuracy();
		}

		public long getTime() {
			return location.getTime();
		}

		public String getProvider() {
			return location.getProvider();
		}

		public String getProvince() {
			return province;
		}

		public String getCity() {
			return city;
		}

		public String getDistrict() {
			return district;
		}

		@Override
		public String toString() {
			return "[" + getLatitude() + "," + getLongitude() + " " + province + city + district + "]";
		}
	}
}
