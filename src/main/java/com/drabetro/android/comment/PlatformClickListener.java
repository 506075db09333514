/*
 * Handles a tap on a platform cell: it makes the comment screen the platform's action listener and
 * reads the stored user id and name. With both present it hides the option mask and logs in and
 * submits at once; otherwise it calls showUser(null) and hides the mask.
 */
package com.drabetro.android.comment;

import android.view.View;

import cn.sharesdk.framework.Platform;

import com.drabetro.util.CommonUtils;

class PlatformClickListener implements View.OnClickListener {
		final PlatformAdapter adapter;
		private final Platform platform;

		PlatformClickListener(PlatformAdapter adapter, Platform platform) {
			this.adapter = adapter;
			this.platform = platform;
		}

		@Override
		public void onClick(View v) {
			
			platform.setPlatformActionListener(adapter.comment);
			String userId ="";
			String userName = "";
			userName   = platform.getDb().getUserName();	
			userId     = platform.getDb().getUserId();				
			
			if(CommonUtils.isEmptyString(userId) || CommonUtils.isEmptyString(userName)){
				platform.showUser(null);
				adapter.comment.optionMask.setVisibility(View.GONE);
			} else {
				adapter.comment.optionMask.setVisibility(View.GONE);
				adapter.comment.loginAndSubmit(userId, userName);
			}

		}
	}
