/*
 * Wraps the app's mobile server endpoints. Each public method names an app, controller and action
 * through buildApiUrl, loads its arguments onto one of two static request objects shared by the
 * whole class, and runs them through execute, which appends the version, platform and
 * thumbnail-size parameters. Reads use requestParams, while login, registration, comments, votes
 * and form posts use httpClient; file uploads go through HttpUploader instead. Replies are JSON
 * whose state flag decides whether data becomes model objects, and paged lists also record the
 * server time, page count and more flag through CommonUtils and DbFacade.
 */
package com.drabetro.api;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.drabetro.android.DrabeTro;
import com.drabetro.android.R;
import com.drabetro.ui.InputFieldView;
import com.drabetro.db.DbFacade;
import com.drabetro.exception.ApiException;
import com.drabetro.exception.CmsException;
import com.drabetro.exception.HttpFailureException;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.exception.NoNewDataException;
import com.drabetro.model.SignActivity;
import com.drabetro.model.AlbumNews;
import com.drabetro.model.ApiResult;
import com.drabetro.model.AppShare;
import com.drabetro.model.Article;
import com.drabetro.model.BaseModel;
import com.drabetro.model.CaptchaInfo;
import com.drabetro.model.CityGroup;
import com.drabetro.model.CommentStats;
import com.drabetro.model.ContentList;
import com.drabetro.model.EventItem;
import com.drabetro.model.LinkNews;
import com.drabetro.model.ListHeader;
import com.drabetro.model.LiveVideoNews;
import com.drabetro.model.VideoNews;
import com.drabetro.model.NewsItem;
import com.drabetro.model.PhotoNews;
import com.drabetro.model.Post;
import com.drabetro.model.ContentForm;
import com.drabetro.model.SpecialDetail;
import com.drabetro.model.SpecialItem;
import com.drabetro.model.StatusInfo;
import com.drabetro.model.SurveyItem;
import com.drabetro.model.TopicComment;
import com.drabetro.model.TopicItem;
import com.drabetro.model.TopicVideo;
import com.drabetro.model.UploadResult;
import com.drabetro.model.UserInfo;
import com.drabetro.model.VideoItem;
import com.drabetro.model.VoteItem;
import com.drabetro.model.WeatherInfo;
import com.drabetro.model.PostCommentList;
import com.drabetro.d.comment.CommentList;
import com.drabetro.net.BaseRequest;
import com.drabetro.net.BitmapGetRequest;
import com.drabetro.net.PostRequest;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.FilePart;
import com.drabetro.util.HttpUploader;
import com.drabetro.util.JsonSerializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrabeTroApi {

	/**
	 * Last object built by create. getInstance returns null until create has run once, and each
	 * later create call replaces it.
	 */
	private static DrabeTroApi instance;
	/**
	 * Shared by the submitting methods (login, registration, comments, votes, forms). Each method
	 * sets its URI and parameters on it right before execute, so that set-then-execute order
	 * within a method has to be kept.
	 */
	private static PostRequest httpClient;
	/**
	 * Used by execute and the catch blocks to load tip strings for NoMoreDataException. It must be
	 * set, through create or setContext, before any request can fail.
	 */
	private static Context appContext;
	/**
	 * Shared request object for the read methods. Like httpClient it is static, so each
	 * constructor call replaces it for every holder of an earlier instance too.
	 */
	private static BitmapGetRequest requestParams;
	private static String apiHost;
	private static String apiPath;

	/**
	 * Default setup with the fixed host and path and fresh request objects. Because the request
	 * objects are static, the new ones also replace those seen by any earlier instance.
	 */
	private DrabeTroApi(Context context) {
		setContext(context);
		setApiHost("api.news.example");
		setApiPath("mobile/index.php");
		httpClient = new PostRequest();
		requestParams = new BitmapGetRequest();
	}

	/**
	 * Same as the default constructor, but the host and path come from the urls array given to
	 * create.
	 */
	private DrabeTroApi(String appHost, String appPath, Context context) {
		setContext(context);
		setApiHost(appHost);
		setApiPath(appPath);
		httpClient = new PostRequest();
		requestParams = new BitmapGetRequest();
	}

	public static DrabeTroApi getInstance() {
		return instance;
	}

	/**
	 * With isother false the default host is used. Otherwise urls[0] is the host and urls[1] the
	 * path, so urls needs at least two entries. The new instance replaces the stored one and is
	 * returned.
	 */
	public static DrabeTroApi create(Context context,boolean isother,String[] urls) {
		if (!isother) {
			instance = new DrabeTroApi(context);
		} else {
			instance = new DrabeTroApi(urls[0],urls[1],context);
		}

		return instance;
	}
	
	/** 始终使用默认的接口地址 */
	public static Uri.Builder buildApiUrl(String app,String controller,String action){
		// Builds an http URL from the fixed authority and the mobile/index.php path, then adds
		// app, controller and action as query parameters. For example ("mobile","content","index")
		// gives app=mobile&controller=content&action=index. Request-specific parameters are added
		// later on the request object, not here.
		Uri.Builder uriBuilder = new Uri.Builder();
		uriBuilder.scheme("http");
		uriBuilder.authority("api.news.example");
		uriBuilder.appendEncodedPath("mobile/index.php");
		uriBuilder.appendQueryParameter("app",app);
		uriBuilder.appendQueryParameter("controller",controller);
		uriBuilder.appendQueryParameter("action",action);
		return uriBuilder;
	}
	
	/** 附加公共参数后执行请求 */
	private static Object execute(BaseRequest params) throws HttpFailureException {
		// Adds the parameters each call carries before running the request. thumbsize is the
		// screen width when it is known, so 1080 gives "1080", and "480" when the width is zero or
		// negative.
		Object response = null;
		params.addParam("version", "6.0.0");
		params.addParam("type", "mobile");
		params.addParam("phonetype", "android");
		int width = DrabeTro.getScreenWidth();

		if (width > 0) {
			params.addParam("thumbsize", width + "");
		} else {
			params.addParam("thumbsize", "480");
		}

		// Catch order matters here. ClientProtocolException is a subclass of IOException, so it is
		// caught first to keep its own message. A transport failure maps to the disconnect tip,
		// and any other I/O error maps to the no-data tip.
		try {
			response = params.execute();
		} catch (ClientProtocolException e) {
			throw new NoMoreDataException(e.getMessage());
		} catch (HttpFailureException e) {
			throw new NoMoreDataException(appContext.getString(R.string.tip_disconnect));
		} catch (IOException e) {
			throw new NoMoreDataException(appContext.getString(R.string.tip_no_data));
		}
		return response;
	}

	public static void setContext(Context context) {
		appContext = context;
	}

	public static void setApiHost(String host) {
		apiHost = host;
	}

	public static void setApiPath(String path) {
		apiPath = path;
	}

	/**
	 * Fetches one page of a news column without touching any cache. A false state gives an empty
	 * list rather than null, and an HttpFailureException reaching here is logged and also leaves
	 * the list empty. JSON and API errors are rethrown with the no-content tip.
	 */
	public List<BaseModel> getContentList(Activity activity, int columnId, int firstPage, String keyword, String lastCount) {
		List<BaseModel> result = new ArrayList<BaseModel>();
		Object response = null;
		Uri.Builder uriBuilder = buildApiUrl("mobile","content","index");
		requestParams.setUriBuilder(uriBuilder);
		requestParams.addParam("catid", Integer.valueOf(columnId));
		requestParams.addParam("page", Integer.valueOf(firstPage));
		requestParams.addParam("time", lastCount);
		requestParams.addParam("keyword", keyword);
		try {
			response = execute(requestParams);
			JSONObject jsonObject = new JSONObject((String) response);
			Boolean state = jsonObject.getBoolean("state");
			// time is read before state is checked, so a reply without a time field fails as
			// JSONException even when state is false. Each NewsItem of this page receives that
			// time.
			String time = jsonObject.getString("time");
			if (state) {
				// Reads data with getString and parses it again. This accepts data sent either as
				// a JSON array or as a string that holds one.
				JSONArray newsArray = new JSONArray(jsonObject.getString("data"));
				int len = newsArray.length();
				for (int i = 0; i < len; i++) {
					JSONObject newsItem = newsArray.getJSONObject(i);
					result.add(new NewsItem(newsItem,columnId,time));
				}
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(appContext.getString(R.string.tip_no_content));
		} catch (ApiException e) {
			throw new NoMoreDataException(appContext.getString(R.string.tip_no_content));
		}
		return result;
	}

	/**
	 * Same request as getContentList, but it also updates the column's stored paging record and,
	 * for page one, the stored news list. Unlike getContentList, a false state, an
	 * HttpFailureException or a JSON error all return null here; only ApiException is rethrown.
	 */
	public List<BaseModel> getContentListWithLocation(Activity activity, int columnId, int firstPage, String keyword, String lastCount,
			String contentId) {
		Object response = null;
		Uri.Builder uriBuilder = buildApiUrl("mobile","content","index");
		requestParams.setUriBuilder(uriBuilder);
		requestParams.addParam("catid", Integer.valueOf(columnId));
		requestParams.addParam("page", Integer.valueOf(firstPage));
		requestParams.addParam("time", lastCount);
		requestParams.addParam("keyword", keyword);
		List<BaseModel> result = null;
		result = new ArrayList<BaseModel>();
		// Loads the saved paging record for this column under the app:news key. It is changed
		// below and written back only when state is true.
		StatusInfo statusInfo = CommonUtils.getPageInfo(activity, columnId,"app:news");
		try {
			response = execute(requestParams);
			JSONObject jsonObject = new JSONObject((String) response);
			String time = jsonObject.getString("time");
			boolean state = jsonObject.getBoolean("state");
			// Only the first page resets the label to the server time and stores the more flag as
			// value. Later pages keep whatever page one recorded.
			if (firstPage == 1) {
				statusInfo.setLabel(time);
				statusInfo.setValue(jsonObject.getBoolean("more"));
			}

			if (state) {
				JSONArray newsArray = jsonObject.getJSONArray("data");
				int len = newsArray.length();
				for (int i = 0; i < len; i++) {
					JSONObject newsItem = newsArray.getJSONObject(i);
					result.add(new NewsItem(newsItem, columnId, time));
				}
				// count holds the last page that returned items: page 3 with ten items stores 3,
				// and page 3 with none stores 2. Page one with items also replaces the stored list
				// for columnId and contentId, so an empty first page leaves the old cached list in
				// place.
				if (result.size() > 0) {
					statusInfo.setCount(firstPage);
					if (firstPage == 1) {
						DbFacade.replaceNewsList(activity, result, columnId,contentId);
					}
				} else {
					statusInfo.setCount((firstPage - 1));
				}

				statusInfo.setSelected(jsonObject.getBoolean("more"));
				DbFacade.saveRefreshInfo(activity, columnId, statusInfo,"app:news");
			} else {
				result = null;
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
			result = null;
		} catch (JSONException e) {
			result = null;
		} catch (ApiException e) {
			throw new NoMoreDataException(appContext.getString(R.string.tip_no_content));
		}
		return result;
	}

	/**
	 * Fetches a column's slide items and builds a ContentList from the whole reply, with the top
	 * title and the app:news key. It returns null when state is false or an HttpFailureException
	 * reaches here.
	 */
	public ContentList getNewsSlide(int columnId, String topTitle, String lastCount) {
		Object response = null;
		Uri.Builder uriBuilder = buildApiUrl("mobile","content","slide");
		requestParams.setUriBuilder(uriBuilder);
		requestParams.addParam("catid", Integer.valueOf(columnId));
		requestParams.addParam("time", lastCount);
		Boolean state = false;
		try {
			response = execute(requestParams);
			JSONObject jsonObject = new JSONObject((String) response);
			state = jsonObject.getBoolean("state");
			if (state) {
				return new ContentList(jsonObject, columnId, topTitle,"app:news");
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(appContext.getString(R.string.tip_no_content));
		} catch (ApiException e) {
			throw new NoMoreDataException(appContext.getString(R.string.tip_no_content));
		}
		return null;
	}

	/**
	 * Picks the controller from entityID. app:survey and app:vote map to their own names, and any
	 * other value, app:activity included, uses activity. A null entityID throws
	 * NullPointerException before any request is made. entityID also keys the paging record and is
	 * passed to each EventItem.
	 */
	public List<BaseModel> getTypedList(Activity activity, int pageIndex, String time, int classId, String entityID) {
		Object response = null;
		String action = "activity";
		if (entityID.equals("app:activity")) {
			action = "activity";
		} else if (entityID.equals("app:survey")) {
			action = "survey";
		} else if (entityID.equals("app:vote")) {
			action = "vote";
		}
		Uri.Builder uriBuilder = buildApiUrl("mobile",action,"index");
		requestParams.setUriBuilder(uriBuilder);
		requestParams.addParam("page", Integer.valueOf(pageIndex));
		requestParams.addParam("time", time);
		// classId goes out as text. Unlike the class-filtered picture, special and video methods,
		// -1 is still sent here.
		requestParams.addParam("classifyid", classId + "");
		String xmlName = entityID;
		List<BaseModel> result = null;
		result = new ArrayList<BaseModel>();
		StatusInfo statusInfo = CommonUtils.getPageInfo(activity, classId, xmlName);
		try {
			response = execute(requestParams);
			JSONObject jsonObject = new JSONObject((String) response);
			String lt = jsonObject.getString("time");
			boolean state = jsonObject.getBoolean("state");
			if (pageIndex == 1) {
				statusInfo.setLabel(lt);
				statusInfo.setValue(jsonObject.getBoolean("more"));
			}
			if (state) {
				JSONArray eventArray = jsonObject.getJSONArray("data");
				int len = eventArray.length();
				for (int i = 0; i < len; i++) {
					JSONObject eventItem = eventArray.getJSONObject(i);
					result.add(new EventItem(eventItem, lt, classId,entityID));

				}
				// The count rule is the same as for the news list: the page number when items came
				// back, otherwise one less. The record is saved under classId with entityID as its
				// key.
				if (result.size() > 0) {
					statusInfo.setCount(pageIndex);
				} else {
					statusInfo.setCount(pageIndex - 1);
				}
				statusInfo.setSelected(jsonObject.getBoolean("more"));
				DbFacade.saveRefreshInfo(activity, classId, statusInfo, xmlName);
			} else {
				result = null;
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
			result = null;
		} catch (JSONException e) {
			throw new NoMoreDataException(appContext.getString(R.string.tip_no_content));
		} catch (ApiException e) {
			throw new NoMoreDataException(appContext.getString(R.string.tip_no_content));
		}

		return result;
	}

	/**
	 * Unlike the other pagers, this starts from a new StatusInfo and stores it through CommonUtils
	 * under last_request_group_pic_time, not through DbFacade.
	 */
	public List<PhotoNews> getPictureList(Activity activity, int pageIndex, String time) {
		Object response = null;
		Uri.Builder uriBuilder = buildApiUrl("mobile","picture","index");
		requestParams.setUriBuilder(uriBuilder);
		requestParams.addParam("page", Integer.valueOf(pageIndex));
		requestParams.addParam("time", time);
		List<PhotoNews> result = null;
		result = new ArrayList<PhotoNews>();
		StatusInfo statusInfo = new StatusInfo();
		try {
			response = execute(requestParams);
			JSONObject jsonObject = new JSONObject((String) response);
			String lt = jsonObject.getString("time");
			// Page one caches the raw reply under first_page_group_info when state is true and
			// takes the new time as its label. Later pages copy the label saved by an earlier
			// call, so while paging the label stays the time of page one.
			if (pageIndex == 1) {
				statusInfo.setLabel(lt);

				if (jsonObject.getBoolean("state")) {
					CommonUtils.saveFirstPageInfo(activity, (String) response,
							"first_page_group_info");
				}
			} else {
				statusInfo.setLabel(CommonUtils.loadPageInfo(activity,
						"last_request_group_pic_time").getLabel());
			}

			if (jsonObject.getBoolean("state")) {
				JSONArray photoArray = jsonObject.getJSONArray("data");
				int len = photoArray.length();
				for (int i = 0; i < len; i++) {
					JSONObject eventItem = photoArray.getJSONObject(i);
					// Each item gets the time from this reply, not the stored label.
					result.add(new PhotoNews(eventItem, lt));

				}
				if (result.size() > 0) {
					statusInfo.setCount(pageIndex);
				} else {
					statusInfo.setCount(pageIndex - 1);
				}
				statusInfo.setSelected(jsonObject.getBoolean("more"));
				CommonUtils.savePageInfo(activity, statusInfo,
						"last_request_group_pic_time");
			} else {
				result = null;
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
			result = null;
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (ApiException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}

		return result;
	}

	/**
	 * A classId of -1 means no class filter, so classifyid is left out. -1 still keys the paging
	 * record under app:picture, and each PhotoNews carries classId but is returned as BaseModel.
	 */
	public List<BaseModel> getPictureListByClass(Activity activity,
			int pageIndex, String time, int classId) {
		Object response = null;
		Uri.Builder uriBuilder = buildApiUrl("mobile","picture","index");
		requestParams.setUriBuilder(uriBuilder);
		requestParams.addParam("page", Integer.valueOf(pageIndex));
		requestParams.addParam("time", time);
		if (classId != -1) {
			requestParams.addParam("classifyid", Integer.valueOf(classId));
		}
		List<BaseModel> result = null;
		result = new ArrayList<BaseModel>();
		StatusInfo statusInfo = CommonUtils.getPageInfo(activity, classId,
				"app:picture");
		try {
			response = execute(requestParams);
			JSONObject jsonObject = new JSONObject((String) response);
			String lt = jsonObject.getString("time");
			boolean state = jsonObject.getBoolean("state");
			if (pageIndex == 1) {
				statusInfo.setLabel(lt);
				statusInfo.setValue(jsonObject.getBoolean("more"));
			}

			if (state) {
				JSONArray photoArray = jsonObject.getJSONArray("data");
				int len = photoArray.length();
				for (int i = 0; i < len; i++) {
					JSONObject eventItem = photoArray.getJSONObject(i);
					result.add(new PhotoNews(eventItem, lt, classId));

				}
				if (result.size() > 0) {
					statusInfo.setCount(pageIndex);
				} else {
					statusInfo.setCount(pageIndex - 1);
				}
				statusInfo.setSelected(jsonObject.getBoolean("more"));
				DbFacade.saveRefreshInfo(activity, classId, statusInfo,
						"app:picture");
			} else {
				result = null;
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
			result = null;
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (ApiException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}

		return result;
	}

	/**
	 * Fetches special-topic slides with no class filter, and each item carries class 0. On a true
	 * state the raw reply is cached under first_page_special_info_slide. getSpecialSlideByClass
	 * writes to the same key, so whichever of the two ran last decides the cached copy. It returns
	 * null on a false state or an HttpFailureException.
	 */
	public List<BaseModel> getSpecialSlide(Activity activity, String time) {
		Object response = null;
		Uri.Builder uriBuilder = buildApiUrl("mobile","special","slide");
		requestParams.setUriBuilder(uriBuilder);
		requestParams.addParam("time", time);
		List<BaseModel> result = new ArrayList<BaseModel>();
		try {
			response = execute(requestParams);
			JSONObject jsonObject = new JSONObject((String) response);
			String lt = jsonObject.getString("time");
			boolean state = jsonObject.getBoolean("state");
			if (state) {
				CommonUtils.saveFirstPageInfo(activity, (String) response,
						"first_page_special_info_slide");
				JSONArray photoArray = jsonObject.getJSONArray("data");
				int len = photoArray.length();
				for (int i = 0; i < len; i++) {
					JSONObject eventItem = photoArray.getJSONObject(i);
					result.add(new SpecialItem(eventItem, lt, 0));
				}
			} else {
				result = null;
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
			result = null;
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (ApiException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}

		return result;
	}

	/**
	 * Works like getSpecialSlide but sends classifyid unless classId is -1. Each item carries the
	 * given classId, -1 included.
	 */
	public List<BaseModel> getSpecialSlideByClass(Activity activity,
			String time, int classId) {
		Uri.Builder uriBuilder = buildApiUrl("mobile","special","slide");
		requestParams.setUriBuilder(uriBuilder);
		requestParams.addParam("time", time);
		if (classId != -1) {
			requestParams.addParam("classifyid", classId + "");
		}

		Object response = null;
		List<BaseModel> result = new ArrayList<BaseModel>();
		try {
			response = execute(requestParams);
			JSONObject jsonObject = new JSONObject((String) response);
			String lt = jsonObject.getString("time");
			boolean state = jsonObject.getBoolean("state");
			if (state) {
				CommonUtils.saveFirstPageInfo(activity, (String) response,"first_page_special_info_slide");
				JSONArray photoArray = jsonObject.getJSONArray("data");
				int len = photoArray.length();
				for (int i = 0; i < len; i++) {
					JSONObject eventItem = photoArray.getJSONObject(i);
					result.add(new SpecialItem(eventItem, lt, classId));

				}
			} else {
				result = null;
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
			result = null;
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (ApiException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}

		return result;
	}

	/**
	 * Pages the special list under the fixed record id -5 and the key app:special. Page one
	 * updates label and value whatever the state, but caches the raw reply under
	 * first_page_special_info only when state is true.
	 */
	public List<BaseModel> getSpecialList(Activity activity, int pageIndex,
			String time) {
		Object response = null;
		Uri.Builder uriBuilder = buildApiUrl("mobile","special","index");
		requestParams.setUriBuilder(uriBuilder);
		requestParams.addParam("page", Integer.valueOf(pageIndex));
		requestParams.addParam("time", time);
		List<BaseModel> result = null;
		result = new ArrayList<BaseModel>();
		StatusInfo statusInfo = CommonUtils.getPageInfo(activity, -5,	"app:special");
		try {
			response = execute(requestParams);
			JSONObject jsonObject = new JSONObject((String) response);
			String lt = jsonObject.getString("time");
			boolean state = jsonObject.getBoolean("state");
			if (pageIndex == 1) {
				statusInfo.setLabel(lt);
				if (state) {
					CommonUtils.saveFirstPageInfo(activity, (String) response,
							"first_page_special_info");
				}
				statusInfo.setValue(jsonObject.getBoolean("more"));
			}

			if (state) {
				JSONArray eventArray = jsonObject.getJSONArray("data");
				int len = eventArray.length();
				for (int i = 0; i < len; i++) {
					JSONObject eventItem = eventArray.getJSONObject(i);
					result.add(new SpecialItem(eventItem, lt, 0));

				}
				if (result.size() > 0) {
					statusInfo.setCount(pageIndex);
				} else {
					statusInfo.setCount(pageIndex - 1);
				}
				statusInfo.setSelected(jsonObject.getBoolean("more"));
				DbFacade.saveRefreshInfo(activity, -5, statusInfo,
						"app:special");
			} else {
				result = null;
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
			result = null;
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (ApiException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return result;
	}

	/**
	 * Pages the comments of one topic. The reply goes through decodeResponse before parsing, a
	 * step the other list methods skip. Only the more flag on the paging record changes: the
	 * record is loaded and saved with id -6, the content id as text and type app:comment, and its
	 * label and count are left alone.
	 */
	public List<BaseModel> getCommentPage(Activity activity, int contentId,
			int pageIndex, String time) {
		Object response = null;
		Uri.Builder uriBuilder = buildApiUrl("mobile","comment","index");
		requestParams.setUriBuilder(uriBuilder);
		requestParams.addParam("topicid", Integer.valueOf(contentId));
		requestParams.addParam("page", Integer.valueOf(pageIndex));
		requestParams.addParam("time", time);
		List<BaseModel> result = null;
		result = new ArrayList<BaseModel>();
		StatusInfo statusInfo = CommonUtils.getCommentPageInfo(activity,
				-6, contentId + "");
		try {
			response = execute(requestParams);
			JSONObject jsonObject = new JSONObject(decodeResponse(response));
			boolean state = jsonObject.getBoolean("state");
			if (state) {
				JSONArray eventArray = jsonObject.getJSONArray("data");
				int len = eventArray.length();
				for (int i = 0; i < len; i++) {
					JSONObject eventItem = eventArray.getJSONObject(i);
					result.add(new TopicComment(eventItem));
				}
				statusInfo.setSelected(jsonObject.getBoolean("more"));
				DbFacade.saveRefreshInfoWithType(activity,
						-6, statusInfo, contentId
								+ "", "app:comment");
			} else {
				result = null;
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
			result = null;
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (ApiException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}

		return result;
	}

	/** 获取文章内容 */
	public Article getArticleContent(int contenitId) {
		// Returns null when state is false or an HttpFailureException reaches here. A missing data
		// object raises the no-content tip.
		Object response = null;
		Uri.Builder uriBuilder = buildApiUrl("mobile","article","content");
		requestParams.setUriBuilder(uriBuilder);
		requestParams.addParam("contentid", Integer.valueOf(contenitId));
		Article item = null;
		try {
			response = execute(requestParams);
			JSONObject jsonObject = new JSONObject((String) response);
			Boolean state = jsonObject.getBoolean("state");
			if (state) {
				item = new Article(jsonObject.getJSONObject("data"));
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (ApiException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return item;
	}

	/** 获取微博内容 */
	public Post getWeiboContent(String contenitId) {
		// The id is sent as a string. The last catch takes every other exception, runtime ones
		// included, and rethrows it as NoMoreDataException with the no-content tip.
		Object response = null;
		Uri.Builder uriBuilder = buildApiUrl("mobile","weibo","content");
		requestParams.setUriBuilder(uriBuilder);
		requestParams.addParam("id", contenitId);
		Post item = null;
		try {
			response = execute(requestParams);
			JSONObject jsonObject = new JSONObject((String) response);
			Boolean state = jsonObject.getBoolean("state");
			if (state) {
				item = new Post(jsonObject.getJSONObject("data"));
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (Exception e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return item;
	}

	/**
	 * 该接口用户获取所有的AppShare数据（不含微博）
	 * 
	 * @param activity
	 * @return AppShare列表
	 */
	public ArrayList<AppShare> getAppIndex(Activity activity) {
		// Caches the raw reply through saveAllAppJson before reading state, so even a false-state
		// reply replaces the stored copy.
		Object response = null;
		Uri.Builder uriBuilder = buildApiUrl("mobile","index","app");
		requestParams.setUriBuilder(uriBuilder);
		ArrayList<AppShare> appShares = new ArrayList<AppShare>();
		try {
			response = execute(requestParams);
			JSONObject jsonObject = new JSONObject((String) response);
			// 缓存数据
			CommonUtils.saveAllAppJson(activity, (String) response);
			Boolean state = jsonObject.getBoolean("state");
			if (!state) {
				return null;
			}
			// This inner try swallows every exception. An empty data array throws
			// NoNewDataException only to be caught here, which gives an empty list. An entry that
			// fails to parse stops the loop and keeps the entries read up to that point.
			try {
				JSONArray appArray = jsonObject.getJSONArray("data");
				int len = appArray.length();
				if (len == 0) {
					throw new NoNewDataException();
				}
				if (len != 0) {
					for (int i = 0; i < len; i++) {
						JSONObject topicItem = appArray.getJSONObject(i);
						AppShare appItem = new AppShare(topicItem);
						// Entries whose url is app:weibo are left out. The constant is compared
						// first, so an entry with a null url is kept instead of throwing.
						if (!"app:weibo".equals(appItem
								.getUrl())) {
							appShares.add(appItem);
						}

					}
				}
			} catch (Exception e) {

			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
			return null;
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (Exception e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return appShares;
	}

	/**
	 * 该接口用户获取城市列表
	 * 
	 * @param activity
	 * @return 城市列表
	 */
	public ArrayList<CityGroup> getWeatherIndex(Activity activity) {

		// Caches the raw reply with saveAllCityJson before parsing, so a reply that later fails to
		// parse is still stored. It returns null on a false state or an HttpFailureException, and
		// each data entry becomes one CityGroup.
		Object response = null;
		Uri.Builder uriBuilder = buildApiUrl("mobile","weather","index");
		requestParams.setUriBuilder(uriBuilder);
		ArrayList<CityGroup> cityGroups = new ArrayList<CityGroup>();
		try {
			response = execute(requestParams);
			CommonUtils.saveAllCityJson(activity, (String) response);
			JSONObject jsonObject = new JSONObject((String) response);
			Boolean state = jsonObject.getBoolean("state");
			if (!state) {
				return null;
			}
			JSONArray cityArray = jsonObject.getJSONArray("data");
			int len = cityArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject topicItem = cityArray.getJSONObject(i);
				CityGroup cityItem = new CityGroup(topicItem);
				cityGroups.add(cityItem);
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
			return null;
		} catch (JSONException e1) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (Exception e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return cityGroups;
	}

	/**
	 * 用户获取该用户对应城市的天气信息
	 * 
	 * @param activity
	 * @param areaId
	 * @param cityName
	 * @return 天气Info
	 */
	public WeatherInfo getWeather(Activity activity, String areaId,
			String cityName) {

		// On a true state, stores the raw reply and the current time in milliseconds before
		// building the WeatherInfo from data. The saved copy and the refresh time therefore change
		// only with a successful reply. In every other case the method returns null.
		Object response = null;
		Uri.Builder uriBuilder = buildApiUrl("mobile","weather","weather");
		requestParams.setUriBuilder(uriBuilder);
		requestParams.addParam("weatherid", areaId);
		requestParams.addParam("cityname", cityName);
		try {
			response = execute(requestParams);
			JSONObject jsonObject = new JSONObject((String) response);
			Boolean state = jsonObject.getBoolean("state");
			if (state) {
				CommonUtils.saveWeatherInfo(activity, (String) response);
				CommonUtils.saveRefreshWeatherTime(activity, System.currentTimeMillis());
				WeatherInfo item = new WeatherInfo(jsonObject.getJSONObject("data"));
				return item;
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (Exception e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return null;
	}

	/**
	 * Passes the reply through JsonSerializer.unescapeUnicode. If that throws, the input string is
	 * returned as it came, so a decoding problem never stops the caller from parsing.
	 */
	public String decodeResponse(Object response) {
		String decodresp = "";
		try {
			decodresp = JsonSerializer.unescapeUnicode((String) response);
		} catch (Exception e) {
			decodresp = (String) response;
		}

		return decodresp;
	}

	/**
	 * Uploads the images first, then posts the report with their attachment ids. Any upload
	 * failure ends the whole submission with the disconnect tip before httpClient is touched.
	 */
	public ApiResult submitBaoliaoWithParams(String title, String description,
			String address, List<InputFieldView> editorParams,
			List<File> imgFiles, String video, String anonymous) {
		ApiResult item = null;

		Uri.Builder uriBuilder = buildApiUrl("mobile","baoliao","baoliao");
		StringBuilder sb = new StringBuilder();

		try {
			List<Integer> aids = uploadFiles(imgFiles);
			int mLen = aids.size();
			// Joins the ids with commas and no trailing comma, so ids 12, 40 and 7 become
			// "12,40,7". An empty id list gives an empty string, which is sent as image "".
			for (int i = 0; i < mLen; i++) {
				if (i == (mLen - 1)) {
					sb.append(aids.get(i));
				} else {
					sb.append(aids.get(i) + ",");
				}
			}
		} catch (Exception e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_disconnect));
		}

		httpClient.setUriBuilder(uriBuilder);
		// video and image are sent in every case, as empty strings when there is nothing to send.
		// anonymous is added only when it is not null.
		if (!CommonUtils.isEmptyString(video)) {
			httpClient.addParam("video", video);
		} else {
			httpClient.addParam("video", "");
		}

		if (sb != null && !CommonUtils.isEmptyString(sb.toString())) {
			httpClient.addParam("image", sb.toString());
		} else {
			httpClient.addParam("image", "");
		}
		httpClient.addParam("content", description);
		httpClient.addParam("title", title);
		httpClient.addParam("location", address);
		if (anonymous != null) {
			httpClient.addParam("anonymous", anonymous);
		}
		// Each extra form field adds a parameter named by getParam with its getValue, after the
		// fixed ones.
		if (!CommonUtils.isEmptyValue(editorParams)
				&& editorParams.size() != 0) {
			for(InputFieldView field:editorParams){
				httpClient.addParam(field.getParam(),field.getValue());
			}
		}


		try {
			// Any JSON reply becomes an ApiResult, and the outcome check is left to that object
			// and the caller. An HttpFailureException leaves the result null.
			java.lang.Object response = execute(httpClient);
			JSONObject jsonObjects = new JSONObject((String) response);
			item = new ApiResult(jsonObjects);
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (ApiException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}

		return item;
	}

	/**
	 * Differs from submitBaoliaoWithParams in how it handles uploads: a failed upload sets sb to
	 * null, and the report is still posted with an empty image value. Contact name, email and
	 * phone take the place of location, anonymous and the extra fields.
	 */
	public ApiResult submitBaoliaoWithFiles(String title, String describle,
			String linkMan, String phone, String email, List<File> files,
			String video) {
		ApiResult item = null;

		Uri.Builder uriBuilder = buildApiUrl("mobile","baoliao","baoliao");

		StringBuilder sb = new StringBuilder();

		try {
			List<Integer> aids = uploadFiles(files);
			int mLen = aids.size();
			for (int i = 0; i < mLen; i++) {
				if (i == (mLen - 1)) {
					sb.append(aids.get(i));
				} else {
					sb.append(aids.get(i) + ",");
				}
			}
		} catch (Exception e) {
			sb = null;
		}

		httpClient.setUriBuilder(uriBuilder);
		if (!CommonUtils.isEmptyString(video)) {
			httpClient.addParam("video", video);
		} else {
			httpClient.addParam("video", "");
		}

		if (sb != null && !CommonUtils.isEmptyString(sb.toString())) {
			httpClient.addParam("image", sb.toString());
		} else {
			httpClient.addParam("image", "");
		}
		httpClient.addParam("content", describle);
		httpClient.addParam("title", title);
		httpClient.addParam("name", linkMan);
		httpClient.addParam("email", email);
		httpClient.addParam("phone", phone);

		try {
			java.lang.Object response = execute(httpClient);
			JSONObject jsonObjects = new JSONObject((String) response);
			item = new ApiResult(jsonObjects);
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (ApiException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}

		return item;
	}

	/**
	 * Uploads one file as the part file1 through HttpUploader. That path bypasses execute, so none
	 * of the common parameters are added. A missing file or an I/O error becomes CmsException. A
	 * reply that is not valid JSON, or that UploadResult rejects, is logged and null is returned.
	 */
	public UploadResult uploadFile(File file) throws CmsException {
		Uri.Builder uriBuilder;
		UploadResult upRet = null;
		try {
			uriBuilder = buildApiUrl("mobile","upload","upload");
			InputStream inputStream = new FileInputStream(file);
			FilePart part = new FilePart(inputStream, file.getName(), "file1",
					"application/octet-stream");

			httpClient.setUriBuilder(uriBuilder);

			String response = HttpUploader.upload(uriBuilder.toString(), part);
			JSONObject jsonObject = new JSONObject((String) response);
			upRet = new UploadResult(jsonObject);
		} catch (FileNotFoundException e) {
			throw new CmsException("file not found!");
		} catch (IOException e) {
			throw new CmsException("file upload faild");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return upRet;
	}

	/**
	 * Uploads files one at a time and collects each returned aid in order, and an empty list gives
	 * an empty result with no request. A missing file or an I/O error ends the call with
	 * CmsException and drops the ids already collected. A JSON error or ApiException stops the
	 * loop but returns the ids gathered so far, so a failure on the third of five files returns
	 * two ids.
	 */
	public List<Integer> uploadFiles(List<File> files) throws CmsException {
		Uri.Builder uriBuilder;
		List<Integer> aidList = new ArrayList<Integer>();
		try {
			for (int i = 0, count = files.size(); i < count; i++) {
				uriBuilder = buildApiUrl("mobile","upload","upload");
				InputStream inputStream = new FileInputStream(files.get(i));
				FilePart part = new FilePart(inputStream, files.get(i)
						.getName(), "file1", "application/octet-stream");

				httpClient.setUriBuilder(uriBuilder);
				String response = HttpUploader.upload(uriBuilder.toString(),
						part);
				JSONObject jsonObject = new JSONObject((String) response);
				UploadResult upRet = new UploadResult(jsonObject);

				aidList.add(upRet.getAid());
			}

		} catch (FileNotFoundException e) {
			throw new CmsException("file not found!");
		} catch (IOException e) {
			throw new CmsException("file upload faild");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return aidList;
	}

	/**
	 * Sends the image as the part avatar and passes userauth as a form field next to it. File and
	 * network errors become CmsException before any parsing. After that, a false state, bad JSON
	 * or an ApiException all return null, and only a true state yields the UserInfo built from
	 * data.
	 */
	public UserInfo uploadAvatar(File file, String user_auth) throws CmsException {
		Uri.Builder uriBuilder;
		String response = null;

		try {
			uriBuilder = buildApiUrl("mobile","member","avatar");
			InputStream inputStream = new FileInputStream(file);
			FilePart part = new FilePart(inputStream, file.getName(), "avatar",
					"application/octet-stream");

			Map<String, String> params = new HashMap<String, String>();
			params.put("userauth", user_auth);

			response = HttpUploader.upload(uriBuilder.toString(), params, part);
		} catch (FileNotFoundException e) {
			throw new CmsException("file not found!");
		} catch (IOException e) {
			throw new CmsException("file upload faild");
		}
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.getBoolean("state")) {
				return new UserInfo(jsonObject.getJSONObject("data"));
			}
			return null;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Posts a vote and returns the parsed reply without checking it, or null when an
	 * HttpFailureException reaches here. Any other exception becomes NoMoreDataException with the
	 * no-content tip.
	 */
	public JSONObject submitVote(int contentId, String options_id,
			String user_auth, String seccode, String sessionId) {
		Uri.Builder uriBuilder = null;
		Object response = null;
		JSONObject jsonObject = null;
		uriBuilder = buildApiUrl("mobile","vote","vote");
		httpClient.setUriBuilder(uriBuilder);
		httpClient.addParam("contentid", Integer.valueOf(contentId));
		httpClient.addParam("optionid", options_id);
		httpClient.addParam("userauth", user_auth);
		httpClient.addParam("seccode", seccode);
		httpClient.addParam("sessionid", sessionId);

		try {
			response = execute(httpClient);
			jsonObject = new JSONObject((String) response);
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (Exception e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return jsonObject;
	}

	/**
	 * Posts profile changes and returns the raw reply, or null on an HttpFailureException. The
	 * argument names differ from the keys sent: nick_name goes out as usertruename, level as
	 * userphone and adress as useraddress.
	 */
	public JSONObject updateMember(Activity activity, String nick_name,
			String user_auth, String sex, String birth, String level,
			String qq, String adress) {

		Uri.Builder uriBuilder = null;
		uriBuilder = buildApiUrl("mobile","member","update");
		httpClient.setUriBuilder(uriBuilder);
		httpClient.addParam("userauth", user_auth);
		httpClient.addParam("usertruename", nick_name);
		httpClient.addParam("usersex", sex);
		httpClient.addParam("userbirthday", birth);
		httpClient.addParam("userphone", level);
		httpClient.addParam("userqq", qq);
		httpClient.addParam("useraddress", adress);
		Object response = null;
		JSONObject jsonObject = null;
		try {
			response = execute(httpClient);
			jsonObject = new JSONObject((String) response);
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}

		return jsonObject;
	}

	/**
	 * The password is passed through CommonUtils.md5 before sending, so the server receives that
	 * value instead of the plain text. The method returns the raw reply, or null when an
	 * HttpFailureException reaches here.
	 */
	public JSONObject login(String userName, String userPsword) {
		Uri.Builder uriBuilder = null;
		uriBuilder = buildApiUrl("mobile","member","login");
		httpClient.setUriBuilder(uriBuilder);
		httpClient.addParam("username", userName);
		httpClient
				.addParam("password", CommonUtils.md5(userPsword));
		Object response = null;
		JSONObject jsonObject = null;
		try {
			response = execute(httpClient);
			jsonObject = new JSONObject((String) response);
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return jsonObject;
	}

	/**
	 * Signs in with an external account, sending userid as username along with the profile fields.
	 * It returns the raw reply, or null on an HttpFailureException.
	 */
	public JSONObject loginThirdParty(String userid, String birthday, String name,
			String sex, String avatar) {

		Uri.Builder uriBuilder = null;
		Object response = null;
		JSONObject jsonObject = null;

		uriBuilder = buildApiUrl("mobile","member","thirdparty");
		httpClient.setUriBuilder(uriBuilder);
		httpClient.addParam("username", userid);
		httpClient.addParam("birthday ", birthday);
		httpClient.addParam("name", name);
		httpClient.addParam("sex", sex);
		httpClient.addParam("avatar", avatar);
		try {
			response = execute(httpClient);
			jsonObject = new JSONObject((String) response);
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return jsonObject;
	}

	/**
	 * Registers with the md5 value of the password plus the mobile verification data. level is
	 * sent as reg_mobile_code, and String.valueOf turns a null level into the text "null".
	 * mobile_user_key and userNumber go out as mobileuserkey and mobile.
	 */
	public JSONObject register(String mobile_user_key, String name, String eMI,
			String passWord, String level, String userNumber) {
		Uri.Builder uriBuilder = null;
		Object response = null;
		JSONObject jsonObject = null;

		uriBuilder = buildApiUrl("mobile","member","register");
		httpClient.setUriBuilder(uriBuilder);
		httpClient.addParam("username", name);
		httpClient.addParam("email", eMI);
		httpClient.addParam("password", CommonUtils.md5(passWord));
		httpClient.addParam("reg_mobile_code",
				String.valueOf(level));
		httpClient.addParam("mobileuserkey", mobile_user_key);
		httpClient.addParam("mobile", userNumber);
		try {
			response = execute(httpClient);
			jsonObject = new JSONObject((String) response);
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return jsonObject;
	}

	/**
	 * Calls the same register action as register, but sends only username, email and the md5 value
	 * of the password, with none of the mobile fields.
	 */
	public JSONObject registerByMobile(String username, String eMI,
			String passWord) {
		Uri.Builder uriBuilder = null;
		Object response = null;
		JSONObject jsonObject = null;

		uriBuilder = buildApiUrl("mobile","member","register");
		httpClient.setUriBuilder(uriBuilder);
		httpClient.addParam("username", username);
		httpClient.addParam("email", eMI);
		httpClient.addParam("password", CommonUtils.md5(passWord));
		try {
			response = execute(httpClient);
			jsonObject = new JSONObject((String) response);
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return jsonObject;
	}

	/**
	 * Posts the number, the code and the key for the account named by user_auth. It returns the
	 * raw reply, or null on an HttpFailureException.
	 */
	public JSONObject bindMobile(String user_auth, String mobile_user_key,
			String reg_mobile_code, String mobile_number) {
		Uri.Builder uriBuilder = null;
		Object response = null;
		JSONObject jsonObject = null;
		uriBuilder = buildApiUrl("mobile","member","bindmobile");
		httpClient.setUriBuilder(uriBuilder);
		httpClient.addParam("userauth", user_auth);
		httpClient.addParam("reg_mobile_code",
				String.valueOf(reg_mobile_code));
		httpClient.addParam("mobileuserkey", mobile_user_key);
		httpClient.addParam("mobilenumber", mobile_number);

		try {
			response = execute(httpClient);
			jsonObject = new JSONObject((String) response);
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return jsonObject;
	}

	/**
	 * Clears the shared token first, so a message left over from an earlier call is not read as
	 * this call's result. A true state returns true. Otherwise the server message is stored
	 * through DrabeTro.setToken for the caller to read. On an HttpFailureException the method
	 * returns false with the token still empty.
	 */
	public boolean postComment(Activity context, int contentId, String authKey,
			int replyId, String msg, int isAnomnay) {
		Uri.Builder uriBuilder = null;
		DrabeTro.setToken("");
		Object response = null;
		JSONObject jsonObject = null;
		boolean isPostOK = false;
		uriBuilder = buildApiUrl("mobile","comment","comment");
		httpClient.setUriBuilder(uriBuilder);
		httpClient.addParam("topicid", Integer.valueOf(contentId));
		httpClient.addParam("followid", Integer.valueOf(replyId));
		httpClient.addParam("anonymous", Integer.valueOf(isAnomnay));
		httpClient.addParam("content", msg);
		httpClient.addParam("userauth", authKey);

		try {
			response = execute(httpClient);
			jsonObject = new JSONObject((String) response);
			boolean state = jsonObject.getBoolean("state");
			if (state) {
				isPostOK = true;
			} else {
				isPostOK = false;
				DrabeTro.setToken(jsonObject.getString("message"));
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (Exception e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return isPostOK;
	}

	/**
	 * Each ListHeader can carry two answers: title names a parameter whose value is url, and
	 * subtitle names one whose value is icon. A pair is sent only when both its name and its value
	 * are non-empty, so blank answers are left out.
	 */
	public ApiResult submitSurvey(int contentId, String user_auth,
			ArrayList<ListHeader> filedsParams) {
		ApiResult item = null;
		Uri.Builder uriBuilder = null;
		uriBuilder = buildApiUrl("mobile","survey","answer");
		httpClient.setUriBuilder(uriBuilder);
		httpClient.addParam("contentid", Integer.valueOf(contentId));
		httpClient.addParam("userauth", user_auth);
		int len = filedsParams.size();
		for (int i = 0; i < len; i++) {
			if (!CommonUtils.isEmptyString(filedsParams.get(i)
					.getTitle())
					&& !CommonUtils.isEmptyString(filedsParams.get(i)
							.getUrl())) {
				CommonUtils
						.logMessage("Tool.isStringDataNull(filedsParams.get(i).getValue()"
								+ CommonUtils
										.isEmptyString(filedsParams
												.get(i).getUrl()));
				httpClient.addParam(filedsParams.get(i).getTitle(),
						filedsParams.get(i).getUrl());
			}
			if (!CommonUtils.isEmptyString(filedsParams.get(i)
					.getSubtitle())
					&& !CommonUtils.isEmptyString(filedsParams.get(i)
							.getIcon())) {
				httpClient.addParam(filedsParams.get(i).getSubtitle(),
						filedsParams.get(i).getIcon());
			}
		}
		try {
			java.lang.Object response = execute(httpClient);
			JSONObject jsonObjects = new JSONObject((String) response);
			item = new ApiResult(jsonObjects);
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (ApiException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return item;
	}

	/**
	 * Posts a sign-up form to activity/add. Unlike submitSurvey, it reads only the title/url pair
	 * of each ListHeader, and only when both are non-empty.
	 */
	public ApiResult submitActivityForm(int contentId, String user_auth,
			ArrayList<ListHeader> filedsParams) {
		ApiResult item = null;
		Uri.Builder uriBuilder = null;
		uriBuilder = buildApiUrl("mobile","activity","add");
		httpClient.setUriBuilder(uriBuilder);
		httpClient.addParam("contentid", Integer.valueOf(contentId));
		httpClient.addParam("userauth", user_auth);

		int len = filedsParams.size();
		for (int i = 0; i < len; i++) {
			if (!CommonUtils.isEmptyString(filedsParams.get(i)
					.getTitle())
					&& !CommonUtils.isEmptyString(filedsParams.get(i)
							.getUrl())) {
				httpClient.addParam(filedsParams.get(i).getTitle(),
						filedsParams.get(i).getUrl());
			}
		}
		try {
			java.lang.Object response = execute(httpClient);
			JSONObject jsonObjects = new JSONObject((String) response);
			item = new ApiResult(jsonObjects);
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (ApiException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return item;
	}

	/**
	 * 该接口用户获取投票验证码
	 * 
	 * @param contentId
	 * @return 验证码信息
	 */
	public CaptchaInfo getCaptchaInfo(int contentId) {
		// Returns a CaptchaInfo built from data on a true state, and null on a false state or an
		// HttpFailureException. Only HttpFailureException and JSONException are handled here.
		Object response = null;
		Uri.Builder uriBuilder = buildApiUrl("mobile","vote","vote_seccode");
		requestParams.setUriBuilder(uriBuilder);
		requestParams.addParam("contentid", Integer.valueOf(contentId));
		try {
			response = execute(requestParams);
			JSONObject jsonObject = new JSONObject((String) response);
			Boolean state = jsonObject.getBoolean("state");
			if (state) {
				JSONObject captchaItem = jsonObject.getJSONObject("data");
				return new CaptchaInfo(captchaItem);
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return null;
	}

	/**
	 * 该接口用户忘记密码
	 * 
	 * @param name
	 * @param email
	 * @return 返回结果
	 */
	public ApiResult getPassword(String name, String email) {
		// Posts the name and email and wraps any JSON reply in an ApiResult, where success or
		// failure is read.
		Uri.Builder uriBuilder = null;
		uriBuilder = buildApiUrl("mobile","member","getpassword");
		httpClient.setUriBuilder(uriBuilder);
		httpClient.addParam("username", name);
		httpClient.addParam("email", email);
		ApiResult item = null;
		try {
			java.lang.Object response = execute(httpClient);
			JSONObject jsonObjects = new JSONObject((String) response);
			item = new ApiResult(jsonObjects);
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (ApiException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return item;
	}

	/**
	 * 提交意见反馈
	 * 
	 * @param UserId
	 * @param Content
	 * @param Email
	 * @return 返回结果
	 */
	public ApiResult submitFeedback(String UserId, String Content, String Email,
			String App_Version) {
		// The App_Version argument is overwritten with CommonUtils.getVersionName before sending,
		// so the value passed in never reaches the server. system_version joins "Android" and the
		// release with no space, so release 9 gives "Android9".
		Uri.Builder uriBuilder = null;
		App_Version = CommonUtils.getVersionName(appContext);
		uriBuilder = buildApiUrl("mobile","index","feedback");
		httpClient.setUriBuilder(uriBuilder);
		httpClient.addParam("userauth", UserId);
		httpClient.addParam("content", Content);
		httpClient.addParam("email", Email);
		httpClient.addParam("app_version", App_Version);
		httpClient.addParam("system_version", "Android"
				+ Build.VERSION.RELEASE);
		ApiResult item = null;
		try {
			java.lang.Object response = execute(httpClient);
			JSONObject jsonObjects = new JSONObject((String) response);
			item = new ApiResult(jsonObjects);
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (ApiException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return item;
	}

	/**
	 * 该接口用户获取直播列表
	 * 
	 * @param activity
	 * @param pageIndex
	 * @return 直播列表
	 */
	public List<BaseModel> getLiveList(Activity activity, int pageIndex, String time) {
		// Pages the live list under record id -7 and the key app:live. Page one caches the raw
		// reply under first_page_live_info when state is true. Each item is a VideoNews built with
		// the time from the reply.
		Object response = null;
		Uri.Builder uriBuilder = buildApiUrl("mobile","live","index");
		requestParams.setUriBuilder(uriBuilder);
		requestParams.addParam("page", Integer.valueOf(pageIndex));
		requestParams.addParam("time", time);
		List<BaseModel> result = null;
		result = new ArrayList<BaseModel>();
		StatusInfo statusInfo = CommonUtils.getPageInfo(activity, -7, "app:live");
		try {
			response = execute(requestParams);
			JSONObject jsonObject = new JSONObject((String) response);
			String lt = jsonObject.getString("time");
			boolean state = jsonObject.getBoolean("state");
			if (pageIndex == 1) {
				statusInfo.setLabel(lt);
				if (state) {
					CommonUtils.saveFirstPageInfo(activity, (String) response,
							"first_page_live_info");
				}
				statusInfo.setValue(jsonObject.getBoolean("more"));
			}

			if (state) {
				JSONArray eventArray = jsonObject.getJSONArray("data");
				int len = eventArray.length();
				for (int i = 0; i < len; i++) {
					JSONObject eventItem = eventArray.getJSONObject(i);
					result.add(new VideoNews(eventItem, lt));
				}
				if (result.size() > 0) {
					statusInfo.setCount(pageIndex);
				} else {
					statusInfo.setCount(pageIndex - 1);
				}
				statusInfo.setSelected(jsonObject.getBoolean("more"));
				DbFacade.saveRefreshInfo(activity, -7, statusInfo, "app:live");
			} else {
				result = null;
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
			result = null;
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (ApiException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return result;
	}

	/**
	 * 该接口用户获取直播详情
	 * 
	 * @param contenitId
	 */
	public TopicItem getEventLiveContent(int contenitId) {
		// Returns a TopicItem built from data, or null on a false state or an
		// HttpFailureException.
		Object response = null;
		Uri.Builder uriBuilder = buildApiUrl("mobile","eventlive","content");
		requestParams.setUriBuilder(uriBuilder);
		requestParams.addParam("contentid", Integer.valueOf(contenitId));
		TopicItem item = null;
		try {
			response = execute(requestParams);
			JSONObject jsonObject = new JSONObject((String) response);
			Boolean state = jsonObject.getBoolean("state");
			if (state) {
				item = new TopicItem(jsonObject.getJSONObject("data"));
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (ApiException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return item;
	}

	/** 获取畅言评论列表 */
	public CommentList getChangyanComments(Activity activity, String clientId,
			long topicId, int pageSize, int pageNo) {
		// Calls an external comment service. The full address is set as an encoded path instead of
		// going through buildApiUrl, and execute still appends the common parameters. The reply is
		// not checked for a state flag; it goes straight to CommentList. An HttpFailureException
		// or a JSONException yields null.
		Uri.Builder uriBuilder = new Uri.Builder();
		uriBuilder.encodedPath("http://changyan.sohu.com/api/2/topic/comments");
		requestParams.setUriBuilder(uriBuilder);
		requestParams.addParam("client_id", clientId);
		requestParams.addParam("topic_id", Long.valueOf(topicId));
		requestParams.addParam("page_size", Integer.valueOf(pageSize));
		requestParams.addParam("page_no", Integer.valueOf(pageNo));
		try {
			Object response = execute(requestParams);
			JSONObject jsonObject = new JSONObject((String) response);
			CommentList commentList = new CommentList(jsonObject);
			int count = commentList.cmtSum;
			return commentList;
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			// 解析失败时返回 null
		}
		return null;
	}

	/**
	 * A class-filtered form of getPictureList in which classId is appended to both stored keys, so
	 * class 12 uses first_page_group_info12 and last_request_group_pic_time12 and each class pages
	 * on its own. classId -1 leaves out the filter, but its keys still end in -1. The record is
	 * saved through CommonUtils, not DbFacade.
	 */
	public List<PhotoNews> getPictureGroupList(Activity activity,
			int pageIndex, String time, int classId) {
		Object response = null;
		Uri.Builder uriBuilder = buildApiUrl("mobile","picture","index");
		requestParams.setUriBuilder(uriBuilder);
		requestParams.addParam("page", Integer.valueOf(pageIndex));
		requestParams.addParam("time", time);
		if (classId != -1) {
			requestParams.addParam("classifyid", Integer.valueOf(classId));
		}
		List<PhotoNews> result = new ArrayList<PhotoNews>();
		StatusInfo statusInfo = CommonUtils.getPageInfo(activity, classId,
				"app:picture");
		try {
			response = execute(requestParams);
			JSONObject jsonObject = new JSONObject((String) response);
			String lt = jsonObject.getString("time");
			if (pageIndex == 1) {
				statusInfo.setLabel(lt);
				if (jsonObject.getBoolean("state")) {
					CommonUtils.saveFirstPageInfo(activity, (String) response,
							"first_page_group_info" + classId);
				}
			} else {
				statusInfo.setLabel(CommonUtils.loadPageInfo(activity,
						"last_request_group_pic_time" + classId).getLabel());
			}

			if (jsonObject.getBoolean("state")) {
				JSONArray photoArray = jsonObject.getJSONArray("data");
				int len = photoArray.length();
				for (int i = 0; i < len; i++) {
					JSONObject eventItem = photoArray.getJSONObject(i);
					result.add(new PhotoNews(eventItem, lt));
				}
				if (result.size() > 0) {
					statusInfo.setCount(pageIndex);
				} else {
					statusInfo.setCount(pageIndex - 1);
				}
				statusInfo.setSelected(jsonObject.getBoolean("more"));
				CommonUtils.savePageInfo(activity, statusInfo,
						"last_request_group_pic_time" + classId);
			} else {
				result = null;
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
			result = null;
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (ApiException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return result;
	}

	/**
	 * Returns a LinkNews built from data, or null on a false state or an HttpFailureException.
	 */
	public LinkNews getLinkContent(int contentId) {
		Object response = null;
		Uri.Builder uriBuilder = buildApiUrl("mobile","link","content");
		requestParams.setUriBuilder(uriBuilder);
		requestParams.addParam("contentid", Integer.valueOf(contentId));
		LinkNews item = null;
		try {
			response = execute(requestParams);
			JSONObject jsonObject = new JSONObject((String) response);
			boolean state = jsonObject.getBoolean("state");
			if (state) {
				item = new LinkNews(jsonObject.getJSONObject("data"));
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (ApiException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return item;
	}

	/**
	 * Requests a post's comments by lastid and lasttime instead of a page number. On a true state
	 * the whole reply, not just data, builds the PostCommentList.
	 */
	public PostCommentList getWeiboComments(String weiboId, String lastId,
			String lastTime) {
		Object response = null;
		Uri.Builder uriBuilder = buildApiUrl("mobile","weibo","comments");
		requestParams.setUriBuilder(uriBuilder);
		requestParams.addParam("id", weiboId);
		requestParams.addParam("lastid", lastId);
		requestParams.addParam("lasttime", lastTime);
		PostCommentList item = null;
		try {
			response = execute(requestParams);
			JSONObject jsonObject = new JSONObject((String) response);
			boolean state = jsonObject.getBoolean("state");
			if (state) {
				item = new PostCommentList(jsonObject);
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (Exception e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return item;
	}

	/**
	 * A class-filtered form of getSpecialList. The paging record is keyed by classId instead of
	 * -5, the raw first page is not cached, and each item carries classId. classId -1 leaves out
	 * classifyid.
	 */
	public List<BaseModel> getSpecialListByClass(Activity activity,
			int pageIndex, String time, int classId) {
		Object response = null;
		Uri.Builder uriBuilder = buildApiUrl("mobile","special","index");
		requestParams.setUriBuilder(uriBuilder);
		requestParams.addParam("page", Integer.valueOf(pageIndex));
		requestParams.addParam("time", time);
		if (classId != -1) {
			requestParams.addParam("classifyid", classId + "");
		}
		List<BaseModel> result = new ArrayList<BaseModel>();
		StatusInfo statusInfo = CommonUtils.getPageInfo(activity, classId,
				"app:special");
		try {
			response = execute(requestParams);
			JSONObject jsonObject = new JSONObject((String) response);
			String lt = jsonObject.getString("time");
			boolean state = jsonObject.getBoolean("state");
			if (pageIndex == 1) {
				statusInfo.setLabel(lt);
				statusInfo.setValue(jsonObject.getBoolean("more"));
			}

			if (state) {
				JSONArray eventArray = jsonObject.getJSONArray("data");
				int len = eventArray.length();
				for (int i = 0; i < len; i++) {
					JSONObject eventItem = eventArray.getJSONObject(i);
					result.add(new SpecialItem(eventItem, lt, classId));
				}
				if (result.size() > 0) {
					statusInfo.setCount(pageIndex);
				} else {
					statusInfo.setCount(pageIndex - 1);
				}
				statusInfo.setSelected(jsonObject.getBoolean("more"));
				DbFacade.saveRefreshInfo(activity, classId, statusInfo,
						"app:special");
			} else {
				result = null;
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
			result = null;
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (ApiException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return result;
	}

	/**
	 * Posts the key and number to member/sendmessage and returns the raw reply, or null on an
	 * HttpFailureException.
	 */
	public JSONObject sendMobileCode(String mobile_user_key, String mobile_number) {
		Uri.Builder uriBuilder = null;
		Object response = null;
		JSONObject jsonObject = null;
		uriBuilder = buildApiUrl("mobile","member","sendmessage");
		httpClient.setUriBuilder(uriBuilder);
		httpClient.addParam("mobileuserkey", mobile_user_key);
		httpClient.addParam("mobilenumber", mobile_number);
		try {
			response = execute(httpClient);
			jsonObject = new JSONObject((String) response);
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return jsonObject;
	}

	/**
	 * Returns an AlbumNews built from data, or null on a false state or an HttpFailureException.
	 */
	public AlbumNews getPictureContent(int contentId) {
		Object response = null;
		Uri.Builder uriBuilder = buildApiUrl("mobile","picture","content");
		requestParams.setUriBuilder(uriBuilder);
		requestParams.addParam("contentid", Integer.valueOf(contentId));
		AlbumNews item = null;
		try {
			response = execute(requestParams);
			JSONObject jsonObject = new JSONObject((String) response);
			boolean state = jsonObject.getBoolean("state");
			if (state) {
				item = new AlbumNews(jsonObject.getJSONObject("data"));
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (ApiException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return item;
	}

	/**
	 * The full package name is written out because the imported CommentList is the class from
	 * com.drabetro.d.comment. This method pages by lastid and lasttime and, on a true state,
	 * builds the list from the whole reply.
	 */
	public com.drabetro.model.CommentList getWeiboList(String lastId, String lastTime) {
		Object response = null;
		Uri.Builder uriBuilder = buildApiUrl("mobile","weibo","index");
		requestParams.setUriBuilder(uriBuilder);
		requestParams.addParam("lastid", lastId);
		requestParams.addParam("lasttime", lastTime);
		com.drabetro.model.CommentList item = null;
		try {
			response = execute(requestParams);
			JSONObject jsonObject = new JSONObject((String) response);
			boolean state = jsonObject.getBoolean("state");
			if (state) {
				item = new com.drabetro.model.CommentList(jsonObject);
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (Exception e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return item;
	}

	/** 评论点赞，失败时保存返回的提示信息 */
	public CommentStats supportComment(Activity activity, int commentId,
			String authKey) {
		// Clears the token the same way postComment does. On a true state the CommentStats from
		// data gets setSupported(true), since state is true in that branch. A false state stores
		// the server message and returns null.
		DrabeTro.setToken("");
		Uri.Builder uriBuilder = buildApiUrl("mobile","comment","support");
		httpClient.setUriBuilder(uriBuilder);
		httpClient.addParam("commentid", Integer.valueOf(commentId));
		httpClient.addParam("userauth", authKey);
		CommentStats item = null;
		try {
			Object response = execute(httpClient);
			JSONObject jsonObject = new JSONObject((String) response);
			if (jsonObject.getBoolean("state")) {
				item = new CommentStats(jsonObject.getJSONObject("data"));
				item.setSupported(jsonObject.getBoolean("state"));
			} else {
				DrabeTro.setToken(jsonObject.getString("message"));
				item = null;
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
			item = null;
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (ApiException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return item;
	}

	/** 举报评论，失败时保存返回的提示信息 */
	public CommentStats reportComment(Activity activity, int commentId,
			String authKey) {
		// Follows the same flow as supportComment but against comment/report, including the
		// setSupported call on success and the stored message on failure.
		DrabeTro.setToken("");
		Uri.Builder uriBuilder = buildApiUrl("mobile","comment","report");
		httpClient.setUriBuilder(uriBuilder);
		httpClient.addParam("commentid", Integer.valueOf(commentId));
		httpClient.addParam("userauth", authKey);
		CommentStats item = null;
		try {
			Object response = execute(httpClient);
			JSONObject jsonObject = new JSONObject((String) response);
			if (jsonObject.getBoolean("state")) {
				item = new CommentStats(jsonObject.getJSONObject("data"));
				item.setSupported(jsonObject.getBoolean("state"));
			} else {
				DrabeTro.setToken(jsonObject.getString("message"));
				item = null;
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
			item = null;
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (ApiException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return item;
	}

	/**
	 * 获取调查或投票列表
	 * 
	 * @param type 0 为调查，1 为投票
	 */
	public List<BaseModel> getSurveyVoteList(Activity activity, int pageIndex,
			String time, int type) {
		// type 0 requests survey/index and type 1 requests vote/index; any other type gives
		// requestParams a null builder. On a true state the items are returned straight away. In
		// every other case the method returns null, because result is never assigned.
		List<BaseModel> result = null;
		Uri.Builder uriBuilder;
		switch (type) {
		case 0:
			uriBuilder = buildApiUrl("mobile","survey","index");
			break;
		case 1:
			uriBuilder = buildApiUrl("mobile","vote","index");
			break;
		default:
			uriBuilder = null;
			break;
		}
		requestParams.setUriBuilder(uriBuilder);
		requestParams.addParam("page", Integer.valueOf(pageIndex));
		requestParams.addParam("time", time);
		List<BaseModel> items = new ArrayList<BaseModel>();
		// The record comes from newPageInfo keyed by type. It is saved below with -3 and
		// app:survey for surveys or -2 and app:vote for votes.
		StatusInfo statusInfo = CommonUtils.newPageInfo(activity, type);
		try {
			Object response = execute(requestParams);
			JSONObject jsonObject = new JSONObject((String) response);
			String lt = jsonObject.getString("time");
			boolean state = jsonObject.getBoolean("state");
			// Unlike the other pagers, the more flag is stored as value only when page one also
			// has a true state.
			if (pageIndex == 1) {
				statusInfo.setLabel(lt);
				if (state) {
					switch (type) {
					case 0:
						CommonUtils.saveFirstPageInfo(activity, (String) response,
								"first_page_survey_info");
						break;
					case 1:
						CommonUtils.saveFirstPageInfo(activity, (String) response,
								"first_page_vote_info");
						break;
					default:
						break;
					}
					statusInfo.setValue(jsonObject.getBoolean("more"));
				}
			}

			if (state) {
				JSONArray eventArray = jsonObject.getJSONArray("data");
				int len = eventArray.length();
				for (int i = 0; i < len; i++) {
					JSONObject eventItem = eventArray.getJSONObject(i);
					// Items are built with the two-argument NewsItem constructor, so no column id
					// is attached.
					items.add(new NewsItem(eventItem, lt));
				}
				if (items.size() > 0) {
					statusInfo.setCount(pageIndex);
				} else {
					statusInfo.setCount(pageIndex - 1);
				}
				statusInfo.setSelected(jsonObject.getBoolean("more"));
				switch (type) {
				case 0:
					DbFacade.saveRefreshInfo(activity, -3, statusInfo, "app:survey");
					break;
				case 1:
					DbFacade.saveRefreshInfo(activity, -2, statusInfo, "app:vote");
					break;
				default:
					break;
				}
				return items;
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (ApiException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return result;
	}

	/**
	 * Returns a SpecialDetail built from data, or null on a false state or an
	 * HttpFailureException.
	 */
	public SpecialDetail getSpecialContent(int contentId) {
		Object response = null;
		Uri.Builder uriBuilder = buildApiUrl("mobile","special","content");
		requestParams.setUriBuilder(uriBuilder);
		requestParams.addParam("contentid", Integer.valueOf(contentId));
		SpecialDetail item = null;
		try {
			response = execute(requestParams);
			JSONObject jsonObject = new JSONObject((String) response);
			boolean state = jsonObject.getBoolean("state");
			if (state) {
				item = new SpecialDetail(jsonObject.getJSONObject("data"));
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (ApiException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return item;
	}

	/**
	 * Pages videos with an optional class filter, where -1 leaves out classifyid. The record is
	 * keyed by classId under app:video, and each VideoItem carries the time from the reply and
	 * classId.
	 */
	public List<BaseModel> getVideoList(Activity activity, int pageIndex,
			String time, int classId) {
		Object response = null;
		Uri.Builder uriBuilder = buildApiUrl("mobile","video","index");
		requestParams.setUriBuilder(uriBuilder);
		requestParams.addParam("page", Integer.valueOf(pageIndex));
		requestParams.addParam("time", time);
		if (classId != -1) {
			requestParams.addParam("classifyid", classId + "");
		}
		List<BaseModel> result = new ArrayList<BaseModel>();
		StatusInfo statusInfo = CommonUtils.getPageInfo(activity, classId,
				"app:video");
		try {
			response = execute(requestParams);
			JSONObject jsonObject = new JSONObject((String) response);
			String lt = jsonObject.getString("time");
			boolean state = jsonObject.getBoolean("state");
			if (pageIndex == 1) {
				statusInfo.setLabel(lt);
				statusInfo.setValue(jsonObject.getBoolean("more"));
			}

			if (state) {
				JSONArray videoArray = jsonObject.getJSONArray("data");
				int len = videoArray.length();
				for (int i = 0; i < len; i++) {
					JSONObject videoItem = videoArray.getJSONObject(i);
					result.add(new VideoItem(videoItem, lt, classId));
				}
				if (result.size() > 0) {
					statusInfo.setCount(pageIndex);
				} else {
					statusInfo.setCount(pageIndex - 1);
				}
				statusInfo.setSelected(jsonObject.getBoolean("more"));
				DbFacade.saveRefreshInfo(activity, classId, statusInfo,
						"app:video");
			} else {
				result = null;
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
			result = null;
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (ApiException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return result;
	}

	/**
	 * Returns a LiveVideoNews built from data, or null on a false state or an
	 * HttpFailureException.
	 */
	public LiveVideoNews getLiveContent(int contentId) {
		Object response = null;
		Uri.Builder uriBuilder = buildApiUrl("mobile","live","content");
		requestParams.setUriBuilder(uriBuilder);
		requestParams.addParam("contentid", Integer.valueOf(contentId));
		LiveVideoNews item = null;
		try {
			response = execute(requestParams);
			JSONObject jsonObject = new JSONObject((String) response);
			boolean state = jsonObject.getBoolean("state");
			if (state) {
				item = new LiveVideoNews(jsonObject.getJSONObject("data"));
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (ApiException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return item;
	}

	/**
	 * Returns a TopicVideo built from data, or null on a false state or an HttpFailureException.
	 */
	public TopicVideo getVideoContent(int contentId) {
		Object response = null;
		Uri.Builder uriBuilder = buildApiUrl("mobile","video","content");
		requestParams.setUriBuilder(uriBuilder);
		requestParams.addParam("contentid", Integer.valueOf(contentId));
		TopicVideo item = null;
		try {
			response = execute(requestParams);
			JSONObject jsonObject = new JSONObject((String) response);
			boolean state = jsonObject.getBoolean("state");
			if (state) {
				item = new TopicVideo(jsonObject.getJSONObject("data"));
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (ApiException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return item;
	}

	/**
	 * Fetches the sign-up form for an activity as a ContentForm built from data. Its fields are
	 * what submitActivityForm later posts back as ListHeader pairs.
	 */
	public ContentForm getActivitySignup(int contentId) {
		Object response = null;
		Uri.Builder uriBuilder = buildApiUrl("mobile","activity","signup");
		requestParams.setUriBuilder(uriBuilder);
		requestParams.addParam("contentid", Integer.valueOf(contentId));
		ContentForm item = null;
		try {
			response = execute(requestParams);
			JSONObject jsonObject = new JSONObject((String) response);
			boolean state = jsonObject.getBoolean("state");
			if (state) {
				item = new ContentForm(jsonObject.getJSONObject("data"));
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (ApiException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return item;
	}

	/**
	 * Returns a SignActivity built from data, or null on a false state or an HttpFailureException.
	 */
	public SignActivity getActivityContent(int contentId) {
		Object response = null;
		Uri.Builder uriBuilder = buildApiUrl("mobile","activity","content");
		requestParams.setUriBuilder(uriBuilder);
		requestParams.addParam("contentid", Integer.valueOf(contentId));
		SignActivity item = null;
		try {
			response = execute(requestParams);
			JSONObject jsonObject = new JSONObject((String) response);
			boolean state = jsonObject.getBoolean("state");
			if (state) {
				item = new SignActivity(jsonObject.getJSONObject("data"));
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (ApiException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return item;
	}

	/**
	 * Returns a VoteItem built from data, or null on a false state or an HttpFailureException.
	 */
	public VoteItem getVoteContent(int contentId) {
		Object response = null;
		Uri.Builder uriBuilder = buildApiUrl("mobile","vote","content");
		requestParams.setUriBuilder(uriBuilder);
		requestParams.addParam("contentid", Integer.valueOf(contentId));
		VoteItem item = null;
		try {
			response = execute(requestParams);
			JSONObject jsonObject = new JSONObject((String) response);
			boolean state = jsonObject.getBoolean("state");
			if (state) {
				item = new VoteItem(jsonObject.getJSONObject("data"));
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (ApiException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return item;
	}

	/**
	 * Returns a SurveyItem built from data, or null on a false state or an HttpFailureException.
	 */
	public SurveyItem getSurveyContent(int contentId) {
		Object response = null;
		Uri.Builder uriBuilder = buildApiUrl("mobile","survey","content");
		requestParams.setUriBuilder(uriBuilder);
		requestParams.addParam("contentid", Integer.valueOf(contentId));
		SurveyItem item = null;
		try {
			response = execute(requestParams);
			JSONObject jsonObject = new JSONObject((String) response);
			boolean state = jsonObject.getBoolean("state");
			if (state) {
				item = new SurveyItem(jsonObject.getJSONObject("data"));
			}
		} catch (HttpFailureException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		} catch (ApiException e) {
			throw new NoMoreDataException(
					appContext.getString(R.string.tip_no_content));
		}
		return item;
	}
}
