package com.drabetro.adapter;

import com.drabetro.android.R;

import android.content.Intent;
import android.view.View;

import com.drabetro.android.DrabeTroBaoLiaoNew;
import com.drabetro.android.DrabeTroFavNews;
import com.drabetro.android.DrabeTroLinkErWeiMa;
import com.drabetro.android.DrabeTroLives;
import com.drabetro.android.DrabeTroMessage;
import com.drabetro.android.DrabeTroSearchNews;
import com.drabetro.android.DrabeTroWeibo;
import com.drabetro.android.newhome.DrabeTroHomeAction;
import com.drabetro.android.newhome.DrabeTroHomePic;
import com.drabetro.android.newhome.DrabeTroHomeSpecial;
import com.drabetro.android.newhome.DrabeTroHomeSurvey;
import com.drabetro.android.newhome.DrabeTroHomeVideo;
import com.drabetro.android.newhome.DrabeTroHomeVote;
import com.drabetro.android.newhome.DrabeTroWeatherActivity;
import com.drabetro.model.AppConfig;
import com.drabetro.model.AppShare;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ToastUtils;
import com.zbar.lib.CaptureActivity;

class AppMenuClickListener implements View.OnClickListener {
	
	final AppMenuAdapter adapter;
	private final AppShare item;
	
	/**
	 * Holds the item captured at bind time rather than a position, so a later change to the
	 * adapter's list doesn't alter which item a click opens.
	 */
	AppMenuClickListener(AppMenuAdapter adapter, AppShare item) {
		this.adapter = adapter;
		this.item = item;
    }
	
	@Override
	public void onClick(View arg0) {
    	
		// Extras put here reach every launched screen, since each branch reuses this Intent.
		Intent intent = new Intent();
		intent.putExtra("isTab", false);
		intent.putExtra("titleName", item.getName());
	   	// Each comparison puts the literal first, so a null URL falls through these branches
	   	// without error.
	   	if("app:baoliao".equals(item.getUrl())){// 爆料
	   		intent.setClass(adapter.activity, DrabeTroBaoLiaoNew.class);
	   		adapter.activity.startActivity(intent);
	   		ShareUtils.applyTransition(adapter.activity, 0);
	   	}else if("app:weather".equals(item.getUrl())){// 天气
	   		intent.setClass(adapter.activity, DrabeTroWeatherActivity.class);
	   		adapter.activity.startActivity(intent);
	   		ShareUtils.applyTransition(adapter.activity, 0);
	   	}else if("app:favorite".equals(item.getUrl())){// 收藏
	   		intent.setClass(adapter.activity, DrabeTroFavNews.class);
	   		adapter.activity.startActivity(intent);
	   		ShareUtils.applyTransition(adapter.activity, 0);
	   	}else if("app:search".equals(item.getUrl())){// 搜索
	   		intent.setClass(adapter.activity, DrabeTroSearchNews.class);
	   		adapter.activity.startActivity(intent);
	   		ShareUtils.applyTransition(adapter.activity, 0);
	   	}else if("app:message".equals(item.getUrl())){// 我的消息
	   		intent.setClass(adapter.activity, DrabeTroMessage.class);
	   		adapter.activity.startActivity(intent);
	   		ShareUtils.applyTransition(adapter.activity, 0);
	   	}else if("app:picture".equals(item.getUrl())){// 图片
	   		intent.setClass(adapter.activity, DrabeTroHomePic.class);
		   	intent.putExtra("type", "app:picture");
		   	adapter.activity.startActivity(intent);
		   	ShareUtils.applyTransition(adapter.activity, 0);
	   	}else if("app:special".equals(item.getUrl())){// 专题
	   		intent.setClass(adapter.activity, DrabeTroHomeSpecial.class);
	   		intent.putExtra("type", "app:special");
	   		adapter.activity.startActivity(intent);
	   		ShareUtils.applyTransition(adapter.activity, 0);
	   	}else if("app:live".equals(item.getUrl())){// 直播
	   		intent.setClass(adapter.activity, DrabeTroLives.class);
	   		adapter.activity.startActivity(intent);
		   	ShareUtils.applyTransition(adapter.activity, 0);
		}else if("app:video".equals(item.getUrl())){// 视频
			intent.setClass(adapter.activity, DrabeTroHomeVideo.class);
	   		intent.putExtra("type", "app:video");
	   		adapter.activity.startActivity(intent);
	   		ShareUtils.applyTransition(adapter.activity, 0);
	   	}else if("app:qrcode".equals(item.getUrl())) {// 扫一扫
	   		
	   		// Without a camera per CommonUtils.hasCamera, only a NoCaptureActivity toast is shown
	   		// and nothing starts.
	   		if (CommonUtils.hasCamera(adapter.activity)) {
	   			intent.setClass(adapter.activity, CaptureActivity.class);
	   			adapter.activity.startActivity(intent);
	   			ShareUtils.applyTransition(adapter.activity, 0);
	   		} else {
	   			ToastUtils.showToastText(adapter.activity, adapter.activity.getString(R.string.NoCaptureActivity));
	   		}
	   	} else if ("app:vote".equals(item.getUrl())) {
	   		
	   		intent.setClass(adapter.activity, DrabeTroHomeVote.class);
	   		intent.putExtra("type", "app:vote");
	   		adapter.activity.startActivity(intent);
	   		ShareUtils.applyTransition(adapter.activity, 0);
	   		
	   		  	}  else if ("app:activity".equals(item.getUrl())) {
			   
			   		intent.setClass(adapter.activity, DrabeTroHomeAction.class);
			   		intent.putExtra("type", "app:activity");
			   		adapter.activity.startActivity(intent);
			   		ShareUtils.applyTransition(adapter.activity, 0);
			   }  else if ("app:survey".equals(item.getUrl())) {
				      
			   		intent.setClass(adapter.activity, DrabeTroHomeSurvey.class);
			   		intent.putExtra("type", "app:survey");
			   		adapter.activity.startActivity(intent);
			   		ShareUtils.applyTransition(adapter.activity, 0);
			   	} else if ("app:weibo".equals(item.getUrl())) {
			   		// The weibo screen opens only when the app config has weiboEnabled equal to 1
			   		// and a non-empty weibo platform; e.g. enabled 0, or 1 with an empty platform,
			   		// shows the nologin alert instead.
			   		AppConfig appConfig = CommonUtils.getAppVersionInfo(adapter.activity);
			   		if(appConfig.getWeiboEnabled() == 1 && !CommonUtils.isEmptyString(appConfig.getWeiboPlatform())){
			   			intent.setClass(adapter.activity, DrabeTroWeibo.class);
						adapter.activity.startActivity(intent);
						ShareUtils.applyTransition(adapter.activity, 0);
			   		}else{
			   			// The alert uses remind_txt as title and nologin as message; no screen
			   			// opens.
			   			CommonUtils.showAlertDialog(adapter.activity, adapter.activity.getString(R.string.remind_txt), adapter.activity.getString(R.string.nologin));
			   		}
			    } else if (item.getUrl().contains("http://") || item.getUrl().contains("https://")) {
			    	intent.putExtra("content", item.getUrl());
			    	intent.setClass(adapter.activity, DrabeTroLinkErWeiMa.class);
			   		adapter.activity.startActivity(intent);
			   		ShareUtils.applyTransition(adapter.activity, 0);
			    } else {
					// Fallback for tokens and strings no branch recognizes, e.g. app:unknown.
					CommonUtils.showAlertDialog(adapter.activity, adapter.activity.getString(R.string.remind_txt), adapter.activity.getString(R.string.not_open));
			    }
	}

}
