/*
 * Handles taps in the tab app grid: starts the favorites, QR capture or weather screen for its
 * three tokens, carrying isTab=false and titleName, and ignores other tokens. Whatever the token,
 * it then closes the adapter's WeatherPopup when one is set.
 */
package com.drabetro.adapter;

import com.drabetro.android.R;

import android.content.Intent;
import android.view.View;

import com.drabetro.android.DrabeTroFavNews;
import com.drabetro.android.newhome.DrabeTroWeatherActivity;
import com.drabetro.model.AppShare;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ToastUtils;
import com.zbar.lib.CaptureActivity;

class TabAppClickListener implements View.OnClickListener {
	
	final TabAppAdapter adapter;
	private final AppShare item;
	
	TabAppClickListener(TabAppAdapter adapter, AppShare item) {
		this.adapter = adapter;
		this.item = item;
    }
	
	@Override
	public void onClick(View arg0) {
    	
		Intent intent = new Intent();
		intent.putExtra("isTab", false);
		intent.putExtra("titleName", item.getName());
		// 我的收藏
		if("app:favorite".equals(item.getUrl())){
			intent.setClass(adapter.activity, DrabeTroFavNews.class);
	   		adapter.activity.startActivity(intent);
	   		ShareUtils.applyTransition(adapter.activity, 0);
	   	}else if("app:qrcode".equals(item.getUrl())){ // 二维码扫描
	   		// Without a camera only a toast is shown.
	   		if(CommonUtils.hasCamera(adapter.activity)){
	   			intent.setClass(adapter.activity, CaptureActivity.class);
	   			adapter.activity.startActivity(intent);
	   			ShareUtils.applyTransition(adapter.activity, 0);
	       	}else{
	       		ToastUtils.showToastText(adapter.activity, adapter.activity.getString(R.string.NoCaptureActivity));
	       	}
	   	}else if("app:weather".equals(item.getUrl())){// 天气
	   		intent.setClass(adapter.activity, DrabeTroWeatherActivity.class);
	   		adapter.activity.startActivity(intent);
	   		ShareUtils.applyTransition(adapter.activity, 0);
	   	}
		
		// Runs after every branch, including unmatched tokens and the no-camera toast; an error
		// from dismiss is printed and swallowed so it doesn't escape onClick.
		try {
			if (!CommonUtils.isEmptyValue(adapter.callback)) {
				adapter.callback.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
