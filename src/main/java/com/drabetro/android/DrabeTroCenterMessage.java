/*
 * Shows the stored user profile (name, gender, birthday, phone, address, qq, avatar) and saves
 * edits to it. initViews wires the rows and fills them through refreshUserInfo. Text rows open
 * DrabeTroCenterChange or DrabeTroChangPhone for a result, while gender, birthday and logout use
 * dialogs whose listener classes receive this activity. An avatar change is a chain of activity
 * results: request 0 (camera photo) or request 1 (gallery pick) leads to a crop under request 2,
 * whose image is written to photoPicker's path, size-checked and uploaded on a background thread.
 * Save validates the rows and submits them on a SubmitInfoThread.
 */
package com.drabetro.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.view.MyRelativeLayout;
import com.drabetro.view.RoundImageView;
import com.drabetro.model.ApiResult;
import com.drabetro.model.AppConfig;
import com.drabetro.model.ShareContent;
import com.drabetro.model.UserInfo;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * 和个人信息相关的Activity
 */
public class DrabeTroCenterMessage extends DrabeTroAbscractActivity implements
		View.OnClickListener {

	/**
	 * The rows are both the display and the data source: onClick reads them back, so whatever text
	 * is shown is what gets submitted.
	 */
	private TextView nameView, phoneView, addressView, qqView;
	TextView genderView, birthdayView;
	private Button saveButton;
	Activity activity;
	/**
	 * Read once in initViews. getMobileCode() == 1 turns on both the phone row and the phone
	 * checks on save; if the read throws, config stays null and save skips those checks.
	 */
	private AppConfig config;
	ApiResult profile = null;
	/**
	 * Acts as the click listener for the photo-source list and holds the file path that the crop
	 * and upload steps read and write.
	 */
	PhotoSourceDialogListener photoPicker;
	RoundImageView avatarView;
	/**
	 * Becomes true only after a cropped image has been decoded and shown. It switches the photo
	 * dialog from the photo items to the photo_confirm items.
	 */
	boolean avatarChanged = false;
	Handler handler = new CenterMessageHandler(this);

	JSONObject userJson = null;

	/**
	 * Same pattern that showBirthdayPicker validates against before parsing, so a validated
	 * birthday string parses with this format.
	 */
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	ShareContent userData;

	/**
	 * Starts the system crop action for a gallery pick. The output file goes in the external cache
	 * dir under the picked file's name, and its path is stored in photoPicker so request 2 can
	 * find it. The crop asks for a 1:1, 240x240 JPEG, both returned as the "data" extra and
	 * written to that file. A null uri starts nothing.
	 */
	private Bitmap cropImage(Intent data) {
		Bitmap bitmap = null;
		Uri uri = data.getData();
		if (uri != null) {
			String path = CommonUtils.getPathFromDocumentUri(uri, activity);
			File cropFile = new File(activity.getExternalCacheDir(), new File(path).getName());
			photoPicker.setPhotoPath(cropFile.getAbsolutePath());
			Intent intent = new Intent();
			intent.setAction("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("outputX", 240);
			intent.putExtra("outputY", 240);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("return-data", true);
			intent.putExtra("scale", true);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			startActivityForResult(intent, 2);
		}
		return bitmap;
	}

	/**
	 * Runs the upload task on a new thread so it stays off the UI thread.
	 */
	private void uploadAvatar(File file) {
		Thread thread = new Thread(new CenterMessageAvatarUploadTask(this, file));
		thread.start();
	}

	/**
	 * The six row values are captured as strings when the thread is built, so edits made
	 * afterwards do not change this submission.
	 */
	private void saveProfile(final String nickname, final String sex,
			final String bir, final String tel, final String add,
			final String qq) {
		SubmitInfoThread task = new SubmitInfoThread(this, nickname, sex, bir, tel, add, qq);
		task.start();
	}

	com.drabetro.time.DateWheel datePicker;

	/**
	 * Must run after activity is assigned in onCreate, because the layout wiring, the config read
	 * and refreshUserInfo all go through it.
	 */
	private void initViews() {
		saveButton = (Button) this.findViewById(R.id.public_confirm_btn);
		saveButton.setText(getString(R.string.save_text));
		saveButton.setOnClickListener(this);
		this.findViewById(R.id.center_toast_bt).setOnClickListener(this);
		TextView tv = (TextView) this.findViewById(R.id.public_back_iv);
		tv.setOnClickListener(this);
		try {
			MyRelativeLayout mRelativeLayout = (MyRelativeLayout) this
					.findViewById(R.id.center_push_rl);
			mRelativeLayout.setActivity(activity);
			ThemeHelper.setIconText(activity, tv, R.string.public_return);
		} catch (Exception e) {
		}

		TextView tv2 = (TextView) this.findViewById(R.id.public_fragment_name);
		tv2.setText(getString(R.string.my_message));

		avatarView = (RoundImageView) findViewById(R.id.center_log_head_iv);
		findViewById(R.id.tx_tv12).setOnClickListener(this);
		// Created only once, so a path already stored in photoPicker survives a second call.
		if (photoPicker == null) {
			this.photoPicker = new PhotoSourceDialogListener(this);
		}
		nameView = (TextView) this.findViewById(R.id.my_message_name_tv);
		genderView = (TextView) this.findViewById(R.id.my_message_gender_tv);
		birthdayView = (TextView) this.findViewById(R.id.my_message_birth_tv);
		phoneView = (TextView) this.findViewById(R.id.my_message_phone_tv);
		addressView = (TextView) this.findViewById(R.id.my_message_address_tv);
		qqView = (TextView) this.findViewById(R.id.my_message_qq_tv);
		this.findViewById(R.id.my_message_name_ll).setOnClickListener(this);
		this.findViewById(R.id.my_message_gender_ll).setOnClickListener(this);
		this.findViewById(R.id.my_message_birth_ll).setOnClickListener(this);
		this.findViewById(R.id.my_message_address_ll).setOnClickListener(this);
		this.findViewById(R.id.my_message_qq_ll).setOnClickListener(this);
		// The phone row is visible and clickable only when getMobileCode() is 1. Any other value,
		// or an exception while reading config, hides it.
		try {
			config = CommonUtils.getAppVersionInfo(activity);
			if (config.getMobileCode() == 1) {
				findViewById(R.id.my_message_phone_ll).setVisibility(View.VISIBLE);
				findViewById(R.id.my_message_phone_ll).setOnClickListener(this);
			} else {
				findViewById(R.id.my_message_phone_ll).setVisibility(View.GONE);
			}
		} catch (Exception e) {
			findViewById(R.id.my_message_phone_ll).setVisibility(View.GONE);
		}
		refreshUserInfo();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.cms_top_my_message;
	}

	/**
	 * The dialog is shown before its window content is replaced with the custom layout, because
	 * AlertDialog installs its own content when shown. The tag beside the other option becomes
	 * visible: text "男" shows the girl tag, and anything else, including empty, shows the boy tag.
	 * Both option listeners get this activity and the dialog.
	 */
	public void showGenderDialog(Activity activity) {
		RelativeLayout chooseLy = (RelativeLayout) LayoutInflater.from(
				activity).inflate(R.layout.cms_top_item_change_gender, null);
		AlertDialog dlg = new AlertDialog.Builder(activity).create();
		final Dialog exitDialog = dlg;
		dlg.show();
		dlg.getWindow().setContentView(chooseLy);

		View boy = chooseLy.findViewById(R.id.gender_boy_tag);
		View girl = chooseLy.findViewById(R.id.gender_girl_tag);

		String gender = genderView.getText().toString();
		if ("男".equals(gender)) {
			boy.setVisibility(View.GONE);
			girl.setVisibility(View.VISIBLE);
		} else {
			boy.setVisibility(View.VISIBLE);
			girl.setVisibility(View.GONE);
		}

		chooseLy.findViewById(R.id.gender_boy_ll).setOnClickListener(
				new MaleClickListener(this, exitDialog));
		chooseLy.findViewById(R.id.gender_girl_ll).setOnClickListener(
				new FemaleClickListener(this, exitDialog));
	}

	/**
	 * Fills every row from the stored UserInfo. If getNickname() is non-empty, it is used as a
	 * file path and the avatar is decoded on the calling thread. Otherwise, a non-empty
	 * getAvatar() starts UserInfoLoadThread. With neither, the current image stays.
	 */
	public void refreshUserInfo() {
		UserInfo userInfo = CommonUtils.getUserInfo(activity);
		nameView.setText(userInfo.getTrueName());
		genderView.setText(userInfo.getSex());
		birthdayView.setText(userInfo.getBirthday());
		phoneView.setText(userInfo.getPhone());

		addressView.setText(userInfo.getAddress());
		qqView.setText(userInfo.getQq());
		/* 加载头像 */
		if (!CommonUtils.isEmptyString(userInfo.getNickname())) {
			// 本地有头像文件
			Bitmap localPic = FileBitmapUtils.decodeSampledBitmap(new File(
					userInfo.getNickname()));
			this.avatarView.setImageBitmap(localPic);
		} else if (!CommonUtils.isEmptyString(userInfo.getAvatar())) {
			// 有用户设置过头像
			Thread thread = new UserInfoLoadThread(this, userInfo);
			thread.start();
		}
	}

	/**
	 * Opens the date wheel at the shown birthday, or at today when the text is not a valid
	 * yyyy-MM-dd date or fails to parse. Calendar.MONTH is zero-based, so "1990-03-15" gives
	 * setDate(1990, 2, 15). The positive button hands the result to ShowSelectedTextListener.
	 */
	public void showBirthdayPicker() {
		LayoutInflater li = LayoutInflater.from(activity);
		View dateView = li.inflate(R.layout.item_date_picker, null);
		com.drabetro.time.ScreenInfo dateTime = new com.drabetro.time.ScreenInfo(activity);
		datePicker = new com.drabetro.time.DateWheel(dateView);
		datePicker.screenHeight = dateTime.getHeight();
		String birthday = birthdayView.getText().toString();
		Calendar calendar = Calendar.getInstance();
		boolean isValidate = com.drabetro.time.DateUtils.isValidDate(birthday,
				"yyyy-MM-dd");
		if (isValidate) {
			try {
				calendar.setTime(dateFormat.parse(birthday));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		datePicker.setDate(year, month, day);
		new AlertDialog.Builder(activity).setTitle("选择时间").setView(dateView)
				.setPositiveButton("确定", new ShowSelectedTextListener(this))
				.setNegativeButton("取消", new DismissClickListener(this)).show();

	}

	/**
	 * Edit results are matched by resultCode, not requestCode: 9999 name, 9998 phone, 9997 address
	 * and 9996 qq, the codes DrabeTroCenterChange sets. An empty returned value leaves the row
	 * unchanged. All other results are handled only with RESULT_OK.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 9997) {
			if (!CommonUtils.isEmptyString(data.getStringExtra("name"))) {
				addressView.setText(data.getStringExtra("name"));
			}

		} else if (resultCode == 9998) {
			if (!CommonUtils.isEmptyString(data.getStringExtra("name"))) {
				phoneView.setText(data.getStringExtra("name"));
			}
		} else if (resultCode == 9999) {
			if (!CommonUtils.isEmptyString(data.getStringExtra("name"))) {
				nameView.setText(data.getStringExtra("name"));
			}
		} else if (resultCode == 9996) {
			if (!CommonUtils.isEmptyString(data.getStringExtra("name"))) {
				qqView.setText(data.getStringExtra("name"));
			}
		} else if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Request 0 crops the photo at photoPicker's path. No EXTRA_OUTPUT is given here, so
			// request 2 depends on the "data" bitmap to write the file.
			case 0:
				String path = new File(photoPicker.getPhotoPath()).getAbsolutePath();
				Intent intent = new Intent();
				intent.setAction("com.android.camera.action.CROP");
				intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
				intent.putExtra("crop", "true");
				// aspectX , aspectY :宽高的比例
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				// outputX , outputY : 裁剪图片宽高
				intent.putExtra("outputX", 240);
				intent.putExtra("outputY", 240);
				intent.putExtra("scale", true);
				intent.putExtra("return-data", true);
				intent.putExtra("outputFormat",
						Bitmap.CompressFormat.JPEG.toString());
				startActivityForResult(intent, 2);

				break;
			// Request 1 is a gallery pick, forwarded to cropImage, which issues request 2 itself.
			case 1:
				cropImage(data);
				break;
			// Request 2 writes the cropped "data" bitmap, when present, as a quality-100 JPEG over
			// photoPicker's path. When it is absent, whatever file already sits at that path is
			// used. If the file cannot be opened, an alert is shown and the switch is left after
			// the stream closes, so nothing is uploaded.
			case 2:
				File avatarFile = new File(photoPicker.getPhotoPath());
				Bitmap bm = data.getParcelableExtra("data");
				if (bm != null) {
					FileOutputStream out = null;
					try {
						out = new FileOutputStream(avatarFile);
						bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						CommonUtils.showAlertDialog(activity,
								getString(R.string.frompswd),
								getString(R.string.picture_not_exists));
						break;
					} finally {
						if (out != null) {
							try {
								out.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}

				Bitmap localPic = null;
				// Only files of at most 1.0 MB are uploaded and previewed. A 0.4 MB file uploads;
				// a 1.3 MB file shows the too-large alert and keeps the old avatar.
				float fileSizeMb = Float.valueOf(FileBitmapUtils
						.getFileSizeMb(photoPicker.getPhotoPath()));
				if (fileSizeMb <= 1.0F) {
					if (avatarFile.exists()) {
						// The upload thread starts before the preview is decoded, and the preview
						// does not wait for the upload.
						uploadAvatar(avatarFile);
						localPic = FileBitmapUtils.decodeSampledBitmap(avatarFile);
					} else {
						CommonUtils.showAlertDialog(activity,
								getString(R.string.frompswd),
								getString(R.string.picture_not_exists));
					}
				} else {
					CommonUtils.showAlertDialog(activity,
							getString(R.string.frompswd),
							getString(R.string.picture_too_large));
				}
				if (localPic != null) {
					avatarView.setImageBitmap(localPic);
					avatarChanged = true;
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {

		// 保存个人数据时，姓名和性别不能为空，开启手机验证时手机号须合法
		String nameString = nameView.getText().toString();
		String genderString = genderView.getText().toString();
		String birthdayString = birthdayView.getText().toString();
		String phoneString = phoneView.getText().toString();
		String addressString = addressView.getText().toString();
		String qqString = qqView.getText().toString();
		UserInfo userInfo = CommonUtils.getUserInfo(activity);
		Intent intent = new Intent();

		switch (v.getId()) {
		case R.id.public_back_iv:
			activity.finish();
			ShareUtils.applyTransition(activity, 1);
			break;
		case R.id.public_confirm_btn:
			// Checks run in the order name, gender, then phone. The first failure shows a long
			// toast and returns without saving.
			if (CommonUtils.isEmptyString(nameString)) {
				CommonUtils.showLongToast(activity,
						activity.getString(R.string.user_toast_name_empty));
				return;
			} else if (CommonUtils.isEmptyString(genderString)) {
				CommonUtils.showLongToast(activity,
						activity.getString(R.string.user_toast_gender_empty));
				return;
			}
			// The phone must be non-empty and pass isValidPhone only when config loaded and
			// getMobileCode() is 1; otherwise the phone text is submitted unchecked.
			if (config != null && config.getMobileCode() == 1) {
				if (CommonUtils.isEmptyString(phoneString)) {
					CommonUtils.showLongToast(activity,
							activity.getString(R.string.user_toast_phone_empty));
					return;
				}
				if (!CommonUtils.isValidPhone(phoneString)) {
					CommonUtils.showLongToast(activity,
							activity.getString(R.string.user_toast_phone_error));
					return;
				}
			}

			saveProfile(nameString, genderString, birthdayString, phoneString,
					addressString, qqString);
			break;
		case R.id.center_toast_bt:
			showExitDialog();
			break;
		// Edit rows pass the current text and a type string to the editor. The request code is the
		// row's view id, but onActivityResult routes the reply by result code.
		case R.id.my_message_name_ll:
			Intent intent5 = new Intent(activity, DrabeTroCenterChange.class);
			intent5.putExtra("name", nameView.getText().toString());
			intent5.putExtra("type", getString(R.string.personal_name));
			startActivityForResult(intent5, R.id.my_message_name_tv);
			break;
		case R.id.my_message_gender_ll:
			showGenderDialog(activity);
			break;
		case R.id.my_message_birth_ll:
			showBirthdayPicker();
			break;
		// The phone row opens DrabeTroChangPhone instead of the generic editor, still with the
		// "name" and "type" extras.
		case R.id.my_message_phone_ll:
			Intent intent1 = new Intent(activity, DrabeTroChangPhone.class);
			intent1.putExtra("name", phoneView.getText().toString());
			intent1.putExtra("type", getString(R.string.phone));
			startActivityForResult(intent1, R.id.my_message_phone_tv);
			break;
		case R.id.my_message_address_ll:
			Intent intent2 = new Intent(activity, DrabeTroCenterChange.class);
			intent2.putExtra("name", addressView.getText().toString());
			intent2.putExtra("type", getString(R.string.address));
			startActivityForResult(intent2, R.id.my_message_address_tv);
			break;
		case R.id.my_message_qq_ll:
			Intent intent3 = new Intent(activity, DrabeTroCenterChange.class);
			intent3.putExtra("name", qqView.getText().toString());
			intent3.putExtra("type", getString(R.string.qq_number));
			startActivityForResult(intent3, R.id.my_message_qq_tv);
			break;
		// With user id 0, the avatar row opens DrabeTroLoginActivity with isRegistActivity 0.
		// Otherwise it shows the photo-source list with photoPicker as listener, using
		// photo_confirm items once an avatar has been changed here.
		case R.id.tx_tv12:
			if (userInfo.getUserId() == 0 || "".equals(userInfo.getUserId())) {
				intent
						.setClass(activity, DrabeTroLoginActivity.class);
				intent.putExtra("isRegistActivity", 0);
				activity.startActivity(intent);
			} else {
				if (avatarChanged) {
					new AlertDialog.Builder(activity)
							.setTitle(getString(R.string.picture_select))
							.setItems(R.array.photo_confirm, photoPicker)
							.show();
				} else {
					new AlertDialog.Builder(activity)
							.setTitle(getString(R.string.picture_select))
							.setItems(R.array.photo, photoPicker).show();
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityTracker.addActivity(this);
		// Assigned before the theme call and initViews, which both read it.
		activity = this;

		ThemeHelper.applyThemeBackground(activity);
		initViews();
	}

	/**
	 * Asks to confirm logout. The actual work is left to ClearInfoClickListener and
	 * CancelClickListener, each given this activity.
	 */
	private void showExitDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle(getString(R.string.frompswd));
		dialog.setMessage(getString(R.string.sure_to_logout));
		dialog.setPositiveButton(getString(R.string.sure),
				new ClearInfoClickListener(this));
		dialog.setNegativeButton(getString(R.string.cancel),
				new CancelClickListener(this));
		dialog.create().show();
	}

}
