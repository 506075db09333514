/*
 * Handles a tap on a push notification whose intent has the action com.drabetro.zgjdw, which is the
 * action PushNotifier puts on its broadcast intent. The contentid and modelid extras on the
 * incoming intent decide what happens. If the app's task is in front, or is found among recent
 * tasks, a nonzero modelId opens the detail screen through ShareUtils.openDetail. Otherwise the
 * app's activity is brought back as it was. If no task is found, the app is started through its
 * launcher intent, and the ids are first stored with CommonUtils.savePushInfo.
 */
package com.drabetro.service.zgjdw;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.drabetro.db.DbFacade;
import com.drabetro.model.NewsItem;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;

import java.util.List;

class AppLaunchThread extends Thread{
	private final Intent intent;
	private final Context context;
	final NotificationReceiver receiver;
	
	AppLaunchThread(NotificationReceiver receiver ,Intent intent, Context context) {
		this.receiver = receiver;
		this.intent = intent;
		this.context = context;
	}

	@Override
	public void run() {
		boolean isOpenActivity = false;
		// Missing extras read as 0. Every branch below skips openDetail when modelId is 0.
		int contentId = intent.getIntExtra("contentid", 0);
		int modelId = intent.getIntExtra("modelid", 0);
		String topActivityName = "";
		if (intent.getAction().equals("com.drabetro.zgjdw")) {
			if (CommonUtils.isAppRunning(context)) {
				ActivityManager activityManager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
				// getRunningTasks lists tasks most recent first, so entry 0 is the task in front,
				// and at most 20 tasks are looked at.
				List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(20);
				String curTopActivityPackageName;
				ActivityManager.RunningTaskInfo info = list.get(0);
				curTopActivityPackageName = info.topActivity.getPackageName();
				if (!"com.drabetro.zgjdw".equals(curTopActivityPackageName)) {
					// The app is not in front, so its task is searched for further down the list,
					// and that task's top activity class name is kept so the same screen can be
					// shown again.
					for (int i = 0, limit = list.size(); i < limit; ++i) {
						info = list.get(i);
						curTopActivityPackageName = info.topActivity.getPackageName();
						if ("com.drabetro.zgjdw".equals(curTopActivityPackageName)) {
							topActivityName = list.get(i).topActivity.getClassName();
							isOpenActivity = true;
							break;
						}
					}						
				}else {
					if (modelId != 0) {
						DbFacade.isMessageFlagged(context, 1, contentId);
						// setFlags replaces any flags already on the intent. The same intent, with
						// its contentid and modelid extras, is what openDetail receives.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						ShareUtils.openDetail(context, intent, modelId);
					}
					return;
				}
				if (isOpenActivity) {
					if (modelId != 0) {
						DbFacade.isMessageFlagged(context, 1, contentId);
						// REORDER_TO_FRONT brings an existing instance of the target activity
						// forward instead of stacking a new one on the found task.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						ShareUtils.openDetail(context, intent, modelId);
					}else {
						try {
							// With no detail to show, the reused intent becomes a launcher-style
							// intent aimed at the class found above. If that class cannot be
							// loaded, the exception is only printed and nothing starts.
							intent.setAction(Intent.ACTION_MAIN);
							intent.addCategory(Intent.CATEGORY_LAUNCHER);
							intent.setComponent(new ComponentName(context, Class.forName(topActivityName)));
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							context.startActivity(intent);
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
					}
				}else {
					//未开启ACTIVITY,但是APP在内存中
					PackageManager manager = context.getPackageManager();
					Intent startIntent = manager.getLaunchIntentForPackage("com.drabetro.zgjdw");
					startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The saved NewsItem is marked true only when both ids are nonzero. For
					// example, contentId 12 with modelId 0 is saved with false.
					if (contentId != 0 && modelId != 0) 
					{
						CommonUtils.savePushInfo(context, new NewsItem(contentId, modelId, true));
					}else {
						CommonUtils.savePushInfo(context, new NewsItem(contentId, modelId, false));
					}
					context.startActivity(startIntent);
				}
			}
			else 
			{
				// The app is not running at all, so this takes the same cold-start path as the
				// branch above.
				PackageManager manager = context.getPackageManager();
				Intent startIntent = manager
						.getLaunchIntentForPackage("com.drabetro.zgjdw");
				startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (contentId != 0 && modelId != 0) 
				{
					CommonUtils.savePushInfo(context, new NewsItem(contentId, modelId, true));
				}else {
					CommonUtils.savePushInfo(context, new NewsItem(contentId, modelId, false));
				}
				context.startActivity(startIntent);
			}
		}
	}
	
}
