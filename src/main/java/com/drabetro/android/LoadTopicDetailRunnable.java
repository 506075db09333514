/*
 * Loads one topic's detail for the detail screen and reports results by posting message codes to
 * the detail handler. It takes the content id from the intent and records it through
 * NewsDealDBHelper unless that id is already stored. When the offline flag is set it parses a
 * cached JSON file; otherwise it starts TopicDetailLoadThread, or posts code 4 when there is no
 * network. On the offline path, code 1 means categories are ready and code 2 means data is missing
 * or bad.
 */
package com.drabetro.android;

import com.drabetro.db.NewsDealDBHelper;
import com.drabetro.db.OfflineDBHelper;
import com.drabetro.exception.ApiException;
import com.drabetro.model.DetailItem;
import com.drabetro.model.Pagination;
import com.drabetro.model.SpecialDetail;
import com.drabetro.util.CommonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题详情加载线程
 * 
 * 
 */
 class LoadTopicDetailRunnable implements Runnable {

    final DrabeTroSpTopicDetail detail;

    LoadTopicDetailRunnable(DrabeTroSpTopicDetail detail) {
        this.detail = detail;
    }

	@SuppressWarnings("unchecked")
    @Override
	public void run() {

    	// An intent id of 0 or a missing one leaves loadState as it is, so only a real id
    	// overwrites it.
    	if(detail.getIntent().getIntExtra("contentid", 0)!=0){
    	    detail.loadState=detail.getIntent().getIntExtra("contentid", 0);
		}
		///保存到NewsDeal
		if (detail.loadState != 0) {
			// The content id travels in the page field of a one-item Pagination with count 0.
			// existsByContentId keeps a repeat visit from saving a duplicate row.
			Pagination pagination = new Pagination();
			pagination.setPage(detail.loadState);
			pagination.setCount(0);
			pagination.setPageSize(1);
			NewsDealDBHelper dbHelper=new NewsDealDBHelper(detail.activity);
			if (!dbHelper.existsByContentId(detail.loadState)) {
				dbHelper.saveNewsDeal(pagination);
			}
			dbHelper.close();
		} else {
			CommonUtils.sendMessage(detail.handler,
					2);
		}
		// Like the id, the offline flag changes isLoaded only when the extra is true.
		if(detail.getIntent().getBooleanExtra("offlilne", false)){
        	 detail.isLoaded=detail.getIntent().getBooleanExtra("offlilne", false);
         }
		// 加载离线
		if (detail.isLoaded) {
			OfflineDBHelper helper = new OfflineDBHelper(detail.activity);
			DetailItem item = helper.getOfflineByContentId(detail.loadState);
			helper.close();
			try {
				// The stored offline record's category value is used as the path of the cached
				// JSON file.
				String data = CommonUtils.readFileAsString(item.getCategory());
				JSONObject jsonObject = new JSONObject(data);
				Boolean result = jsonObject.getBoolean("state");
				if (result.booleanValue()) {
					detail.topicDetail = new SpecialDetail(jsonObject.getJSONObject("data"), item);
					if (CommonUtils
							.isEmptyValue(detail.topicDetail)) {
						CommonUtils.sendMessage(detail.handler,
								2);
					} else {
						List<?> list = detail.topicDetail.getCategories();
						// Code 1 is sent only when the parsed detail has at least one category,
						// because the handler builds the expandable list from them.
						if (!CommonUtils.isEmptyValue(list) && list.size() > 0) {
							CommonUtils.sendMessage(detail.handler,
									1);
						}else{
							CommonUtils.sendMessage(detail.handler,
									2);
						}
					}
				} else {
					CommonUtils.sendMessage(detail.handler,
							2);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
				CommonUtils.sendMessage(detail.handler,
						2);
			} catch (ApiException e) {
				e.printStackTrace();
				CommonUtils.sendMessage(detail.handler,
						2);
			}
		} else {
			if(!CommonUtils.isNetworkAvailable(detail.activity)){
				CommonUtils.sendMessage(detail.handler,
						4);
			}else{
				TopicDetailLoadThread loadThread = new TopicDetailLoadThread(detail,detail.loadState);
	        	loadThread.start();
			}
			
		}
	}
}
