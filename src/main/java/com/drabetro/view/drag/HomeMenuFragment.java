/*
 * Drives the side-menu screen: a grid of app shortcuts plus a login header with avatar, name and
 * register or logout label. Menu data comes first from cached JSON in onStart, then from
 * MenuLoadThread; worker threads never touch views but post numbered messages to handler, and
 * MenuHandler applies them to items, adapter and header. The items list is shared by reference
 * with MenuAdapter, so each change to it is followed by a grid refresh. Avatar changes leave
 * through startActivityForResult and return in onActivityResult, which uploads the file on a
 * worker thread and shows a scaled preview meanwhile.
 */
package com.drabetro.view.drag;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.android.DrabeTro;
import com.drabetro.android.DrabeTroCenterMessage;
import com.drabetro.android.DrabeTroLoginActivity;
import com.drabetro.android.R;
import com.drabetro.exception.NoNewDataException;
import com.drabetro.model.AppShare;
import com.drabetro.model.UserInfo;
import com.drabetro.model.WeatherInfo;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;
import com.drabetro.view.RoundImageView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeMenuFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onActivityCreated, so it is null during onCreateView and initViews.
     */
    Activity activity;
    MenuAdapter adapter;
    /**
     * Same list object MenuAdapter reads; it is cleared and refilled in place, never replaced.
     */
    ArrayList<AppShare> items = new ArrayList<>();
    private View rootView;
    private GridView gridView;
    AvatarPickerListener photoPicker;
    ImageView avatarImage;
    boolean avatarChanged = false;
    /**
     * Created with the fragment, so it is bound to the looper of the constructing thread; worker
     * threads post to it instead of touching views.
     */
    Handler handler = new MenuHandler(this);
    private TextView nameText, exitText;

    /**
     * Turns a gallery result into a file path, rejects files above 3 MB, starts the upload and
     * returns a sampled bitmap for the preview, or null when rejected. With no URI in the intent
     * the path stays empty.
     */
    private Bitmap getBitmapFromIntent(Intent data) {
        Bitmap resultBmp = null;
        String absPath = "";
        Uri uri = data.getData();

        if (uri != null) {
            absPath = CommonUtils.getPathFromDocumentUri(uri, activity);
        }

        final File destFile = new File(absPath);

        // A 2.5 MB file passes the check below; a 3.2 MB file shows the size alert and the method
        // returns null.
        Float fileSize = Float.valueOf(FileBitmapUtils.getFileSizeMb(absPath));

        // Images larger than 3 MB are rejected
        if (fileSize <= 3.0F) {
            Bitmap scaledBmp = FileBitmapUtils.loadImageThumbnail(activity, absPath);

            // If no thumbnail is found, a sampled decode of the file is tried; this result only
            // decides whether the path is remembered.
            if (CommonUtils.isEmptyValue(scaledBmp)) {
                scaledBmp = FileBitmapUtils.decodeSampledBitmap(destFile);
            }

            if (scaledBmp != null) {
                photoPicker.setPendingPath(absPath);
            }

            // The upload starts whatever the thumbnail outcome; success or failure arrives later
            // as message 1 or 2.
            uploadAvatar(destFile);
            resultBmp = FileBitmapUtils.decodeSampledBitmap(destFile);
        } else {
            CommonUtils.showAlertDialog(activity, getString(R.string.hint), getString(R.string.server_img_max_fail));
        }

        return resultBmp;
    }

    private void initViews(View rootView) {
        gridView = (GridView) rootView.findViewById(R.id.gridview);
        // The transparent selector hides the grid's default press highlight.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        avatarImage = (RoundImageView) rootView.findViewById(R.id.avatarImage);
        avatarImage.setOnClickListener(this);
        nameText = (TextView) rootView.findViewById(R.id.name);
        exitText = (TextView) rootView.findViewById(R.id.exit);
        nameText.setOnClickListener(this);
        exitText.setOnClickListener(this);
    }

    private void uploadAvatar(final File destFile) {
        Thread thread = new Thread(new AvatarUploadTask(this, destFile));
        thread.start();
    }

    /**
     * Cached JSON must have state true and a data array; app:weibo entries are skipped and the
     * defaults appended. Example: three cached entries, one of them app:weibo, become two items
     * plus four defaults, six in all. Any parse failure leaves items as they were, and
     * fetchMenuData runs either way.
     */
    private void loadMenuItems(boolean isCached) {
        // Show the cached menu first, then refresh it from the server
        if (isCached) {
            String menuJsonObjStr = CommonUtils.getAllAppJson(activity);

            if (!CommonUtils.isEmptyString(menuJsonObjStr)) {
                try {
                    JSONObject resultObj = new JSONObject(menuJsonObjStr);

                    boolean getFlag = resultObj.getBoolean("state");

                    if (getFlag) {
                        JSONArray menuArray = resultObj.getJSONArray("data");
                        int count = menuArray.length();

                        // The empty array throws before items is cleared, so the catch below keeps
                        // the current list.
                        if (count == 0) {
                            throw new NoNewDataException();
                        }

                        if (count != 0) {
                            items.clear();

                            for (int i = 0; i < count; i++) {
                                JSONObject menuObject = menuArray.getJSONObject(i);
                                AppShare ash = new AppShare(menuObject);

                                if (!"app:weibo".equals(ash.getUrl())) {
                                    items.add(ash);
                                }
                            }
                        }

                        // Defaults are already appended here, so when message 6 arrives
                        // containsNoDefaultItem finds them and no second set is added.
                        if (items.size() > 0 && !CommonUtils.isEmptyValue(items)) {
                            items.addAll(defaultMenuItems());
                            CommonUtils.sendMessage(handler, 6);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        fetchMenuData();
    }

    /**
     * User id 0 means logged out: logged-out labels and a blank avatar. Otherwise the name shows
     * and the avatar loads from its URL with options built on the home_login_header drawable; an
     * empty avatar URL blanks the image.
     */
    final void updateLoginState() {
        UserInfo userInfo = CommonUtils.getUserInfo(activity);

        if (userInfo.getUserId() == 0 || "".equals(userInfo.getUserId())) {
            nameText.setText("点击登录");
            exitText.setText("立即注册");
            avatarChanged = false;
            avatarImage.setImageBitmap(null);
        } else {
            nameText.setText(userInfo.getUsername());
            exitText.setText("注销");

            if (!CommonUtils.isEmptyString(userInfo.getAvatar())) {
                CommonUtils.displayImageByNetwork(CommonUtils.getImageLoader(), CommonUtils.appendUrlParam(userInfo.getAvatar()),
                        avatarImage, CommonUtils.getImageOptions(R.drawable.home_login_header));
            } else {
                avatarImage.setImageBitmap(null);
            }
        }
    }

    /**
     * Builds the four fixed cells in the order weather, favorite, search, message. The weather
     * cell keeps its literal text unless the stored weather JSON has state true and a non-empty
     * data object; then its name becomes temp1 and its count icon1, which MenuAdapter turns into
     * an icon. Any parse failure keeps the literal.
     */
    public ArrayList<AppShare> defaultMenuItems() {
        ArrayList<AppShare> items = new ArrayList<>();
        AppShare weatherApp = new AppShare("8-12°C", "app:weather", R.string.app_cell_weather);

        try {
            String weatherObjStr = CommonUtils.getWeatherInfo(activity);

            if (!CommonUtils.isEmptyString(weatherObjStr)) {
                JSONObject resultObj = new JSONObject(weatherObjStr);
                boolean getFlag = resultObj.getBoolean("state");

                if (getFlag) {
                    JSONObject weatherObj = resultObj.getJSONObject("data");
                    WeatherInfo wi = new WeatherInfo(weatherObj);

                    if (!CommonUtils.isEmptyValue(wi)) {
                        weatherApp.setName(wi.getTemp1());
                        weatherApp.setCount(wi.getIcon1());
                    }
                }
            }
        } catch (Exception e) {
        }

        items.add(weatherApp);
        items.add(new AppShare("收藏", "app:favorite", R.string.app_cell_favorite));
        items.add(new AppShare("搜索", "app:search", R.string.app_cell_search));
        items.add(new AppShare("消息", "app:message", R.string.app_cell_message));

        return items;
    }

    /**
     * Returns false at the first item carrying one of the four default URLs, true otherwise,
     * including for an empty list. Example: picture plus weather gives false; picture plus video
     * gives true.
     */
    public boolean containsNoDefaultItem(ArrayList<AppShare> items) {
        if (!CommonUtils.isEmptyValue(items) && items.size() >= 1) {
            for (AppShare appShare : items) {
                if (CommonUtils.isSameString(appShare.getUrl(), "app:weather") ||
                        CommonUtils.isSameString(appShare.getUrl(), "app:favorite") ||
                        CommonUtils.isSameString(appShare.getUrl(), "app:search") ||
                        CommonUtils.isSameString(appShare.getUrl(), "app:message")) {
                    return false;
                }
            }

            return true;
        } else {
            return true;
        }
    }

    public void fetchMenuData() {
        if (CommonUtils.isNetworkAvailable(activity)) {
            new MenuLoadThread(this).start();
        } else {
            // Offline, message 4 is posted instead of starting the thread.
            CommonUtils.sendMessage(handler, 4);
        }
    }

    /**
     * The adapter is built here, the first point where activity is set; gridView already exists
     * because onCreateView ran earlier.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = this.getActivity();
        adapter = new MenuAdapter(this, items, activity);
        gridView.setAdapter(adapter);
        CommonUtils.loadMenuImage(activity, rootView);
    }

    /**
     * Request 0 reads the camera file at the pending path, which must exist and be at most 3 MB;
     * request 1 is the gallery. Any bitmap obtained is scaled to 80 by 80 pixels for the header
     * preview while the upload runs. Results other than RESULT_OK change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap resultBmp = null;

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    File tmpFile = new File(photoPicker.getPendingPath());
                    Float fileSize = Float.valueOf(FileBitmapUtils.getFileSizeMb(photoPicker.getPendingPath()));

                    if (fileSize <= 3.0F) {
                        if (tmpFile.exists()) {
                            uploadAvatar(tmpFile);
                            resultBmp = FileBitmapUtils.decodeSampledBitmap(tmpFile);
                        } else {
                            CommonUtils.showAlertDialog(activity, getString(R.string.hint), getString(R.string.server_img_not_exist));
                        }
                    } else {
                        CommonUtils.showAlertDialog(activity, getString(R.string.hint), getString(R.string.server_img_max_fail));
                    }

                    break;
                case 1:
                    resultBmp = getBitmapFromIntent(data);
                    break;
                default:
                    break;
            }

            if (resultBmp != null) {
                Bitmap appResultBmp = Bitmap.createScaledBitmap(resultBmp, 80, 80, true);
                avatarImage.setImageBitmap(appResultBmp);
                avatarChanged = true;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Avatar, name and exit label all open the login screen with isRegistActivity 0 when no user
     * is logged in, and the user center otherwise.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Read on every click, so the target follows the current login state.
        UserInfo userInfo = CommonUtils.getUserInfo(activity);

        switch (v.getId()) {
            case R.id.avatarImage:
                if (userInfo.getUserId() == 0 || "".equals(userInfo.getUserId())) {
                    intent.setClass(activity, DrabeTroLoginActivity.class);
                    intent.putExtra("isRegistActivity", 0);
                    activity.startActivity(intent);
                } else {
                    intent.setClass(activity, DrabeTroCenterMessage.class);
                    activity.startActivity(intent);
                }
                break;
            case R.id.name:
                if (userInfo.getUserId() == 0 || "".equals(userInfo.getUserId())) {
                    intent.setClass(activity, DrabeTroLoginActivity.class);
                    intent.putExtra("isRegistActivity", 0);
                    activity.startActivity(intent);
                } else {
                    intent.setClass(activity, DrabeTroCenterMessage.class);
                    activity.startActivity(intent);
                }
                break;
            case R.id.exit:
                if (userInfo.getUserId() == 0 || "".equals(userInfo.getUserId())) {
                    intent.setClass(activity, DrabeTroLoginActivity.class);
                    intent.putExtra("isRegistActivity", 0);
                    activity.startActivity(intent);
                } else {
                    intent.setClass(activity, DrabeTroCenterMessage.class);
                    activity.startActivity(intent);
                }
                break;
            case R.id.menuBackBtn:
                DrabeTro.getSlidingMenu().showContent();
                break;
            default:
                break;
        }
    }

    /**
     * photoPicker is created only once, so its pending camera path survives the view being
     * recreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_menu, null);
        initViews(rootView);

        if (photoPicker == null) {
            photoPicker = new AvatarPickerListener(this);
        }

        return rootView;
    }

    /**
     * Runs after onStart, so a fresh start triggers both the cached load and this server-only
     * load; the header is refreshed so a login made elsewhere shows on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadMenuItems(false);
        updateLoginState();
    }

    @Override
    public void onStart() {
        super.onStart();
        loadMenuItems(true);
    }
}
