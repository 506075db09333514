/*
 * Loads a cached JSON list of app entries into the shared items list, skipping any whose url is
 * "app:weibo", then posts message code 6 to FindHandler and, when the network is up, starts a
 * FindLoadThread to refresh. FindHandler and FindLoadThread both get this activity, so they share
 * items and the loading views. updateEmptyView switches those views between an empty state, a
 * no-network state and hidden, depending on whether items holds anything. mergeWithLocal adds
 * favorite links to a list and drops entries whose url is repeated. Pressing back twice within two
 * seconds closes the screen.
 */
package com.drabetro.android;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.adapter.AppMenuAdapter;
import com.drabetro.exception.NoNewDataException;
import com.drabetro.model.AppShare;
import com.drabetro.model.Link;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DrabeTroFind extends DrabeTroAbscractActivity implements View.OnClickListener{
	AppMenuAdapter adapter;
	GridView gridView;
	ListView listView;
	Activity activity;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private TextView titleView;
	private RelativeLayout loadingLayout;
    private ImageView emptyImage;
	private ProgressBar progressBar;
	private TextView emptyText;
	/**
	 * Filled by loadData and read by updateEmptyView; FindHandler and FindLoadThread get this
	 * activity and so can reach it too.
	 */
	ArrayList<AppShare> items=new ArrayList<AppShare>();
	Handler handler = new FindHandler(this);
	
	/**
	 * With loadLocalFirst true, items is replaced only when the cached JSON has "state" true and a
	 * non-empty "data" array. An empty array, bad JSON or any other failure is caught and ignored,
	 * so items stays as it was. Either way message 6 and refreshData follow; the retry click
	 * passes false to skip the cache.
	 */
	private void loadData(boolean loadLocalFirst){
		if (loadLocalFirst) {
			String json=CommonUtils.getAllAppJson(activity);
			if (!CommonUtils.isEmptyString(json)) {
				try {
					JSONObject data=new JSONObject(json);
					if (data.getBoolean("state")) {
						JSONArray jsonItems=data.getJSONArray("data");
						int size=jsonItems.length();
						 if (size==0) {
							throw new NoNewDataException();
						 }
					     if(size!=0){
					    	 // Clearing only after the array is known to be non-empty keeps an
					    	 // empty cache from wiping the list.
					    	 items.clear();
								for (int i = 0; i < size; i++) {
									  AppShare appshare = new AppShare(jsonItems.getJSONObject(i));
									 if (!"app:weibo".equals(appshare.getUrl())) {
										 items.add(appshare);
									 }
			                    }
					    	 
					    }
					}
				} catch (Exception e) {
				}
			}
		}
		// Sent whether or not the cache was read, before the network refresh starts.
		CommonUtils.sendMessage(handler, 6);
		refreshData();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.more_layout;
	}
	
	/**
	 * If currentItems is null or empty, returns a new list holding only the favorites. Otherwise
	 * it changes the given list in place: favorites are appended, then later entries with a url
	 * already seen are removed, so the first one is kept. Example: [A,B] plus favorites [B,C]
	 * gives [A,B,B,C]; at i=1, j=2 matches B and is removed, leaving [A,B,C].
	 */
	public ArrayList<AppShare> mergeWithLocal(ArrayList<AppShare> currentItems){
		ArrayList<AppShare> localItems=loadLocalItems();
		if (CommonUtils.isEmptyValue(currentItems) || currentItems.size()<1) {
			currentItems=new ArrayList<AppShare>();
			currentItems.addAll(localItems);
		}else {
			currentItems.addAll(localItems);
			// drop later entries whose url is already listed
		    for (int i = 0; i < currentItems.size() - 1; i++) { for (int j =  currentItems.size() - 1; j > i; j--)  {
					if (currentItems.get(j).getUrl().equals(currentItems.get(i).getUrl())) {
						currentItems.remove(j);
                 	}
				}
			}
		}
		return currentItems;
	}
	
	/**
	 * Only acts when items is empty; empty true shows the empty icon and text, false shows the
	 * no-network icon and text. When items has entries the loading layout is hidden.
	 */
	public void updateEmptyView(boolean empty){
		if(CommonUtils.isEmptyValue(items) || items.size()==0){
			if (empty) {
				ThemeHelper.showImageState(loadingLayout, emptyText, emptyImage,progressBar,R.drawable.empty_icon,R.string.empty);
			}else {
				ThemeHelper.showImageState(loadingLayout, emptyText, emptyImage,progressBar,R.drawable.nonet_icon,R.string.nonet);	
			}
		}else {
			loadingLayout.setVisibility(View.GONE);
		}	
	}
	public void initViews() {
		findViewById(R.id.rightitems).setVisibility(View.GONE);
		findViewById(R.id.backbutton).setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(getString(R.string.app_name));
		gridView = (GridView) findViewById(R.id.more_gv);
		listView =(ListView)findView(R.id.centralmenu);
		
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		loadingLayout = (RelativeLayout) findViewById(R.id.registeredloading);
		// A tap on the loading or error area goes to onClick as a retry.
		loadingLayout.setOnClickListener(this);
		emptyImage=(ImageView)findViewById(R.id.errorimage);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		progressBar.setVisibility(View.GONE);
		emptyText = (TextView) findViewById(R.id.empty_text);
	}
	/**
	 * Wraps each favorite Link in an AppShare; returns an empty list, never null, when there are
	 * no favorites.
	 */
	public ArrayList<AppShare> loadLocalItems(){
		ArrayList<AppShare> items=new ArrayList<AppShare>();
		  ArrayList<Link> links=DrabeTro.getFavoriteList();
		    if (CommonUtils.isEmptyValue(links) || links.size()==0) {
				return items;
			}
		    for(Link l:links){
             items.add(new AppShare(l));		    	
		    }
		    return items;
	}
	
	public void refreshData() {
		if (CommonUtils.isNetworkAvailable(activity)) {
			ThemeHelper.showImageState(loadingLayout, emptyText, emptyImage,progressBar, R.drawable.load_icon, R.string.loading);
			new FindLoadThread(this).start();
		} else {
			// Without a network no thread starts; message code 4 goes to the handler.
			CommonUtils.sendMessage(handler, 4);
		}
	}
	private long lastBackPressTime = 0L;
	/**
	 * lastBackPressTime starts at 0, so the first press always shows the hint. Example: a press at
	 * t shows the toast and stores t; a second press at t+1500 closes the screen; at t+2500 it
	 * shows the toast again and stores the new time.
	 */
	public void exitOnBack() {
		    if (System.currentTimeMillis() - lastBackPressTime > 2000L){
		      ToastUtils.showLongToastRes(activity, R.string.exit_hint_text);
		      lastBackPressTime = System.currentTimeMillis();
		    } else {
		      finish();
		      ShareUtils.applyTransition(activity, 1);
	        }
	}
	   
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.backbutton:
            activity.finish();
            ShareUtils.applyTransition(activity, 1);
            break;
        case R.id.registeredloading:
            if (CommonUtils.isNetworkAvailable(activity)) {
            	  ThemeHelper.showImageState(loadingLayout, emptyText, emptyImage,progressBar,R.drawable.load_icon,R.string.loading);
                  // Reloads without the cache; loadData shows the same loading state again through
                  // refreshData.
                  loadData(false);
            } else {
                CommonUtils.sendMessage(handler, 4);
            }
            break;
        default:
            break;
        }
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityTracker.addActivity(this);
		// activity must be set before initViews and loadData, because both read it.
		activity = this;
		ThemeHelper.applyThemeBackground(activity);
		initViews();
		loadData(true);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityTracker.removeActivity(this);
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here so that exitOnBack, not the default handler, decides
		// whether to close.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitOnBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
	
}
