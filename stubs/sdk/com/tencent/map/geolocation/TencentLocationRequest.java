// Stand-in for the Tencent location SDK's TencentLocationRequest: only carries the request level.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
	private int requestLevel;

	private TencentLocationRequest() {
	}

	public static TencentLocationRequest create() {
		return new TencentLocationRequest();
	}

	public TencentLocationRequest setRequestLevel(int level) {
		requestLevel = level;
		return this;
	}
}
