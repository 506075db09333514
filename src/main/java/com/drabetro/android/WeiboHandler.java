/*
 * Applies the results of the profile screen's worker threads on the main thread, reading and
 * writing fields shared with DrabeTroWeibo. Message 1 draws the profile header and post list after
 * a load, and message 3 reads the follow reply that the QQ tasks leave in nextCursor. Messages 7
 * and 6 lock or free the share button, message 8 refreshes the list after a next page, and
 * messages 2 and 4 report network failures.
 */
package com.drabetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabetro.adapter.WeiboListAdapter;
import com.drabetro.model.AppConfig;
import com.drabetro.share.ShareHelper;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ToastUtils;

class WeiboHandler extends Handler {
    final DrabeTroWeibo activity;

    WeiboHandler(DrabeTroWeibo weiboActivity) {
        this.activity = weiboActivity;
    }


    @Override
    public void handleMessage(Message msg) {
        // The progress bar is hidden for every message, including codes that have no case.
        activity.progressBar.setVisibility(android.view.View.GONE);
        switch (msg.what) {
            case 1:
                AppConfig appInfo = CommonUtils
                        .getAppVersionInfo(activity.activity);
                // The share button stays hidden unless the current platform has a valid account
                // for its matching service: qq needs TencentWeibo and sina needs SinaWeibo.
                activity.shareButton.setVisibility(View.GONE);
                if (("qq".equals(activity.platform) && activity
                        .hasValidAccount(appInfo,
                                "TencentWeibo"))
                        || ("sina".equals(activity.platform) && activity
                        .hasValidAccount(appInfo,
                                "SinaWeibo"))) {

                    activity.refreshShareButton();

                }
                CommonUtils.displayImageByNetwork(CommonUtils.getImageLoader(), activity.userInfo
                        .getUser().getPhoto(), activity.iconView,
                        CommonUtils.getImageOptions(R.drawable.app_icon));
                activity.userNameView.setText(activity.userInfo
                        .getUser().getName());
                activity.contentView.setText(activity.userInfo
                        .getUser().getFollowers()
                        + "听众");
                activity.timeView.setText(activity.userInfo
                        .getUser().getFollowing()
                        + "收听");
                // The follower and following counts also become pageIndex and totalPages, which
                // the new list adapter receives.
                activity.pageIndex = activity.userInfo
                        .getUser().getFollowers();
                activity.totalPages = activity.userInfo
                        .getUser().getFollowing();
                // shareInfo is set here, so message 1 must be handled before the follow tasks run,
                // since they read its name.
                activity.shareInfo = activity.userInfo
                        .getUser();
                // A new adapter over the shared weiboList is built on each message 1, including
                // the one WeiboLoadTask posts after a first page.
                activity.weiboAdapter = new WeiboListAdapter(
                        activity, activity.weiboList,
                        activity.pageIndex,
                        activity.totalPages);
                activity.listView
                        .setAdapter(activity.weiboAdapter);
                activity.weiboAdapter.notifyDataSetChanged();
                break;
            case 2:
                CommonUtils.showLongToast(activity.activity, activity.activity
                        .getString(R.string.drabetro_network_exception));
                // Message 2 comes when a pull starts offline: both pull directions are ended and
                // the refresh time is updated.
                activity.pullListView.onPullDownRefreshComplete();
                activity.pullListView.onPullUpRefreshComplete();
                activity.updateRefreshTime();
                break;
            case 20:
                // Message 20 marks Sina as listened and forwards to message 7 only while
                // ShareHelper reports sharing.
                if (ShareHelper.isSharing()) {
                    CommonUtils.setListened(activity.activity, "sinaWeibo", true);
                    CommonUtils.sendMessage(activity.handler, 7);
                }
                break;
            case 4:
                ToastUtils.showLongToastRes(activity.activity, R.string
                        .drabetro_network_exception);
                break;
            case 3:
                boolean state;
                // An empty reply from the follow call counts as a failure.
                if (CommonUtils.isEmptyString(activity.nextCursor)) {
                    CommonUtils
                            .showLongToast(activity,
                                    activity.getString(R.string.drabetro_weibo_listen_fail));
                } else {
                    try {
                        JSONObject json = new JSONObject(activity.nextCursor);
                        // Success needs msg equal to "ok" and a true flag under the followed name
                        // in data, as in {"msg":"ok","data":{"name":true}} for the shareInfo name
                        // "name"; a missing key throws and shows the failure toast.
                        if ("ok".equals(json.get("msg"))) {
                            state = json.getJSONObject("data").getBoolean(
                                    activity.shareInfo.getName());
                            if (state) {
                                CommonUtils
                                        .showLongToast(
                                                activity,
                                                activity.getString(R.string.drabetro_weibo_listen_success));
                                // On success the QQ follow is saved, and the button is switched to
                                // its cancel text and made unclickable, as message 7 does.
                                CommonUtils.setListened(activity, "qqWeibo", true);
                                activity.shareButton.setText(activity
                                        .getString(R.string.text_default_cancel_listen));
                                activity.shareButton.setClickable(false);
                            } else {
                                CommonUtils
                                        .showLongToast(
                                                activity,
                                                activity.getString(R.string.drabetro_weibo_listen_fail));
                            }
                        } else {
                            CommonUtils
                                    .showLongToast(
                                            activity,
                                            activity.getString(R.string.drabetro_weibo_listen_fail));
                        }
                    } catch (JSONException e) {
                        CommonUtils
                                .showLongToast(activity,
                                        activity.getString(R.string.drabetro_weibo_listen_fail));
                    }
                }
                break;
            case 7:
                activity.shareButton.setText(activity.getString(R.string.text_default_cancel_listen));
                activity.shareButton.setClickable(false);
                break;
            case 6:
                // Message 6, sent when no posts could be loaded, makes the share button clickable
                // again.
                activity.shareButton.setClickable(true);
                break;
            case 8:
                // Message 8 relies on an adapter already built by message 1.
                activity.weiboAdapter.notifyDataSetChanged();
                break;
        }
    }

}
