// Stand-in for the Tencent location SDK's TencentLocation: one location fix with its address.
package com.tencent.map.geolocation;

public interface TencentLocation {

	double getLatitude();

	double getLongitude();

	float getAccuracy();

	long getTime();

	String getProvider();

	String getProvince();

	String getCity();

	String getDistrict();
}
