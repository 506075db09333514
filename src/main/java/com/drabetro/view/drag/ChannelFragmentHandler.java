/*
 * Applies load results and network-failure signals to ChannelFragment on the handler's thread,
 * reading and changing the fragment's fields directly. Codes 256 and 257 carry a List<BaseModel>
 * in msg.obj, and a null obj is ignored.
 */
package com.drabetro.view.drag;

import android.os.Handler;
import android.os.Message;

import com.drabetro.model.BaseModel;
import com.drabetro.util.CommonUtils;

import java.util.List;

class ChannelFragmentHandler extends Handler {
	final ChannelFragment fragment;

	ChannelFragmentHandler(ChannelFragment fragment){
    	this.fragment = fragment;
    }
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		
		case 0:// 刷新列表
			fragment.adapter.notifyDataSetChanged();
			fragment.showHint(false);
			break;
		case 4:// 网络异常
			fragment.showHint(true);
			CommonUtils.showLongToast(fragment.activity, "网络不给力，请稍后重试");
			break;
		case 8:// 网络异常
			fragment.showHint(true);
			CommonUtils.showLongToast(fragment.activity, "网络不给力，请稍后重试");
			// Code 8 is sent instead of starting a load task, and that task is what would
			// otherwise end the indicators. So besides the hint and toast, code 8 ends both
			// refresh indicators itself.
			fragment.refreshListView.onPullDownRefreshComplete();
			fragment.refreshListView.onPullUpRefreshComplete();
			// 更新刷新时间标签
			fragment.updateLastUpdatedLabel();
			break;
		case 256:// 上拉
			if (msg.obj != null) {
				@SuppressWarnings("unchecked")
				List<BaseModel> channels = (List<BaseModel>) msg.obj;
				fragment.channels.addAll(channels);
				fragment.adapter.notifyDataSetChanged();
			}
			break;
		case 257:// 下拉
			if (msg.obj != null) {
				@SuppressWarnings("unchecked")
				List<BaseModel> channels = (List<BaseModel>) msg.obj;
				// Replaces the whole list. addAll at index 0 on the just-emptied list is the same
				// as appending.
				fragment.channels.clear();
				fragment.channels.addAll(0, channels);
				fragment.adapter.notifyDataSetChanged();
				fragment.showHint(false);
			}
			break;
		}
	}
}
