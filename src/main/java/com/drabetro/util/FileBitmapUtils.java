/*
 * Static helpers that load, scale, reshape and save Android bitmaps, and manage cached files under
 * a "/zgjdw/" folder on external storage. Files kept for a URL live in its "home" subfolder, named
 * by CommonUtils.md5 of the URL plus extensionOf(URL). Because saveStreamToHome, downloadToHome,
 * getHomeFilePath and deleteHomeFile all build that same name, they all agree on one file per URL.
 * decodeSampledBitmap first sniffs the header with isImageFile, then picks a power-of-two sample
 * size. The thumbnail loaders query MediaStore for the row whose DATA column equals the given
 * path. No state is kept between calls.
 */
package com.drabetro.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import com.drabetro.model.ShareContent;

/**
 * 文件和图像工具类
 */
public class FileBitmapUtils {

	/** The last segment's extension with its dot, "" when the last segment has none: "a/b.jpg" gives ".jpg". */
	public static String extensionOf(String path) {
		int dot = path.lastIndexOf(".");
		// Comparing with the last slash keeps a dot in a folder name from counting: in "a.d/b" the
		// dot is at 1 and the slash at 3, so "" is returned. With no dot at all, -1 is never
		// greater than the slash index, which is at least -1.
		return dot > path.lastIndexOf("/") ? path.substring(dot) : "";
	}
	
	 /**
	  * Rounds half-up to one decimal using the float's exact binary value: 2.25f gives 2.3 and
	  * 2.24f gives 2.2.
	  */
	 public static float roundOneDecimal(float value) {
	        BigDecimal bd = new BigDecimal(value);
	        bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
	        return bd.floatValue();
	    }
	/**
	 * 同步加载图片缩略图
	 * 
	 * @param url     文件路径
	 */
	public static Bitmap loadImageThumbnail(Activity context, String url) {
		Bitmap bitmap = null;
		String urlpath;
		// Two lookups: first find the image's _ID by its DATA path, then find a thumbnail row for
		// that IMAGE_ID and read the thumbnail's own file path.
		ContentResolver testcr = context.getContentResolver();
		String[] testColumns = { MediaStore.Images.Media._ID };
		int imageId = 0;
		Cursor testCursor = testcr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				testColumns, MediaStore.Images.Media.DATA + "=?",
				new String[] { String.valueOf(url) }, null);
		if (testCursor.moveToFirst()) {
			int columnIndex = testCursor.getColumnIndex(MediaStore.Images.Media._ID);
			imageId = testCursor.getInt(columnIndex);
		}
		testCursor.close();
		// imageId stays 0 when no media row matched, so null is returned before the thumbnail
		// query runs.
		if (imageId < 1) {
			return bitmap;
		}
		String[] thumbColumns = { MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID,
				MediaStore.Images.Thumbnails.DATA };
		Cursor thumbCursor = testcr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				thumbColumns, MediaStore.Images.Thumbnails.IMAGE_ID + "=" + imageId, null, null);
		if (thumbCursor.moveToFirst()) {
			int thumbColumnIndex = thumbCursor
					.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
			urlpath = thumbCursor.getString(thumbColumnIndex);
		} else {
			urlpath = null;
		}
		thumbCursor.close();
		// trimToEmpty turns both a null and a blank path into "", so either means there is no
		// thumbnail file.
		if (!trimToEmpty(urlpath).equals("")) {
			Bitmap source = BitmapFactory.decodeFile(urlpath);
			if (source != null) {
				// The result is forced to 120 by 120 pixels whatever the source's aspect ratio.
				bitmap = Bitmap.createScaledBitmap(source, 120, 120, true);
				// Build.VERSION.SDK is the API level as a string; the decoded source is recycled
				// only below level 14.
				if (Integer.parseInt(Build.VERSION.SDK) < 14) {
					source.recycle();
				}
			}
		}
		return bitmap;
	}

	/**
	 * 缩小Bitmap，返回小图
	 */
	public static Bitmap scaleBitmapSmall(Bitmap bitmap){
		// Scales to a fixed 20 by 20 pixels through a matrix: a 200x100 bitmap gets factors 0.1
		// and 0.2.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int newWidth = 20;
		int newHeight = 20;
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,  matrix, true);
		// Below API level 14 the input bitmap is recycled, so callers on those levels must not use
		// it afterwards.
		if (Integer.parseInt(Build.VERSION.SDK) < 14) {
			bitmap.recycle();
		}
		return scaledBitmap;
	}


	/**
	 * 获取圆角图片
	 */
	public static Bitmap toRoundedCorners(Bitmap bitmap, int angle) {
		// ARGB_8888 gives the output an alpha channel, so the cut-off corners can be transparent.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = angle;
		paint.setAntiAlias(true);
		// Clears the canvas to fully transparent before the mask is drawn.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// Draws an opaque rounded rectangle as a mask; angle serves as both corner radii, in
		// pixels.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		// SRC_IN keeps the bitmap's pixels only where the mask is opaque. Only the mask's alpha
		// matters, so its grey colour never shows and the corners stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;

	}
	/**
	 * drawable转换为bitmap
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		// The bitmap takes the drawable's intrinsic size. RGB_565 is chosen only when the drawable
		// reports OPAQUE, halving the memory; otherwise ARGB_8888 keeps the alpha channel.
		int width = drawable.getIntrinsicWidth();   
		int height = drawable.getIntrinsicHeight();   
		Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
				: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		// draw paints within the drawable's bounds, so the bounds must cover the whole bitmap
		// first.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()); 
		drawable.draw(canvas); 
		return bitmap; 
	}
	/**
	 * 获取缩略图Bitmap,将原图文件大小缩小并返回
	 * 以防因加载大文件，而致使out of memory
	 */

	public static Bitmap decodeSampledBitmap(File file) {
		Bitmap bitmap = null;

		// Paths that CommonUtils.isValidFileName rejects return null without touching the file.
		if (!CommonUtils.isValidFileName(file.getAbsolutePath())) {
			return null;
		}

		final BitmapFactory.Options options = new BitmapFactory.Options();
		// This first decode only fills outWidth and outHeight; no pixel memory is allocated.
		options.inJustDecodeBounds = true;

		// Files whose header isImageFile does not recognise skip decoding, so null is returned.
		if (isImageFile(file.getPath())) {

			BitmapFactory.decodeFile(file.getPath(), options);

		// Tries k = 0, 1, 2… until both sides shifted right by k are 1024 or less. For a 3000x2000
		// image, 3000>>1 = 1500 is too large but 3000>>2 = 750 fits, so k = 2 and inSampleSize is
		// 4.
		for (int k = 0; ; k++) {
				
				if (options.outWidth >> k <= 1024 && options.outHeight >> k <= 1024) {
					
					options.inSampleSize = (int) Math.pow(2.0D, k);
					// Turns bounds-only mode off so this decode allocates pixels.
					options.inJustDecodeBounds = false;
					try {
						bitmap = BitmapFactory.decodeFile(file.getPath(),
								options);
					} catch (Exception e) {
						bitmap = null;
					}
					// A failed decode does not end the loop: k grows and the sample size doubles,
					// until a bitmap comes back or inSampleSize reaches the image's larger side.
					if (bitmap != null || options.inSampleSize >= Math.max(options.outWidth, options.outHeight)) {
						break;
					}
				}
				
			}
		}
		return bitmap;
	}

	/**
	 * 保存InputStream流到home目录的文件中
	 * 
	 * @param path
	 * @param is
	 * @throws IOException
	 */
	public static ShareContent saveStreamToHome(String path, InputStream is)
			throws IOException {
		ShareContent shareContent = new ShareContent();
		// The target folder is <external storage>/zgjdw/home, created if it is missing.
		String fileDir = Environment.getExternalStorageDirectory().getPath()
				+ "/zgjdw/";

		String absoluteFileDir = fileDir + "home";

		File dir = new File(absoluteFileDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		// For ".../pic.png" the name is md5(path) + ".png", so repeated calls for one path reuse
		// one file.
		String fileName = CommonUtils.md5(path)
				+ extensionOf(path);
		File file = new File(dir, fileName);

		// An existing file is kept and the stream is not read; both branches return the same three
		// fields pointing at the cached file.
		if (!file.exists()) {

			// Copies in 1 KB chunks. The output is closed in finally, but the input stream is left
			// for the caller to close.
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[1024];
				int len;
				while ((len = is.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
			}
			shareContent.setTitle(path);
			shareContent.setUrl(file.getAbsolutePath());
			shareContent.setImageUri(Uri.fromFile(file));

			return shareContent;
		}
		shareContent.setTitle(path);
		shareContent.setUrl(file.getAbsolutePath());
		shareContent.setImageUri(Uri.fromFile(file));

		return shareContent;
	}

	/**
	 * When external storage isn't mounted, getAppRootDir gives "" and "" is returned. Otherwise
	 * the root is created if needed and pathName is appended as is; the root ends in "/", so
	 * "cache" gives ".../zgjdw/cache".
	 */
	public static String buildCachePath(String pathName) throws FileNotFoundException {
		String path = "";
		if (CommonUtils.isEmptyString(getAppRootDir())) {
			return path;
		}

		File appDir = new File(getAppRootDir());
		if (!appDir.exists()) {
			appDir.mkdirs();
		}

		path = getAppRootDir() + pathName;

		return path;
	}

	/**
	 * 
	 * @param path
	 *            保存时的文件名
	 * @param bitmap
	 *            要保存的bitmap
	 * @throws FileNotFoundException
	 */
	public static String saveBitmapToHome(String path, Bitmap bitmap)
			throws FileNotFoundException {

		String result;
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		}
		// 指定存储home路径为sdcard//zgjdw//home
		File dir = new File(sdDir + "/zgjdw/home");
		// 如果此路径不存在，则创建
		if (!dir.exists()) {
			dir.mkdirs();
		}

		// path is used as the file name inside zgjdw/home as given; it is not hashed, unlike in
		// the other home-folder methods.
		String fileName = sdDir + "/zgjdw/home/" + path;
		File file = new File(fileName);

		// 如果文件存在，则将文件的路径返回
		if (file.exists()) {

			result = "文件已经存在" + file.getAbsolutePath();
		} else if (bitmap == null) {
			result = "保存失败";
		} else {
			BufferedOutputStream os = new BufferedOutputStream(
					new FileOutputStream(file));

			// JPEG at quality 100. A failure in compress, flush or close gives the failure
			// message.
			boolean bResult = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
			try {
				os.flush();
			} catch (IOException e) {
				e.printStackTrace();
				bResult = false;
			}
			try {
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
				bResult = false;
			}
			// 若创建成功，则将文件的路径返回
			if (bResult) {
				result = "保存成功：" + file.getAbsolutePath();
			} else {
				result = "保存失败";
			}
		}
		return result;
	}

	/**
	 * Reads 1 KB at a time until read returns -1, then closes both streams, so callers hand over
	 * both streams.
	 */
	private static void copyStream(InputStream inStream, OutputStream outStream)
			throws IOException {
		int length = -1;
		byte[] buffer = new byte[1024];
		while ((length = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, length);
		}
		inStream.close();
		outStream.close();
	}

	/**
	 * 检测sdCard是否可用
	 */
	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}


	/**
	 * 递归计算目录下所有文件的大小（字节）
	 */
	public static float getFolderSize(File file) {
		// Sums byte lengths recursively into a float. listFiles returns null for a file or an
		// unreadable folder, so this expects a readable directory.
		float size = 0;
		File[] fileList = file.listFiles();
		for (int i = 0; i < fileList.length; i++) {
			if (fileList[i].isDirectory()) {
				size = size + getFolderSize((File) fileList[i]);
			} else {
				size = size + fileList[i].length();
			}
		}
		return size;
	}

	
	/**
	 * 同步加载视频缩略图
	 */
	public static Bitmap loadVideoThumbnail(Activity context, String url) {
		Bitmap bitmap = null;
		// These options go to getThumbnail, which decodes without dithering into ARGB_8888.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		ContentResolver crThumb = context.getContentResolver();
		String where = MediaStore.Video.VideoColumns.DATA + " = ?";
		Cursor cursor = crThumb.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media._ID }, where,
				new String[] { String.valueOf(url) }, null);

		// A null cursor or zero rows means the path is not in the video store; any cursor is
		// closed and null is returned.
		if (cursor == null || cursor.getCount() == 0) {
			if (cursor != null) {
				cursor.close();
			}
			return bitmap;
		}
		cursor.moveToFirst();
		String videoId = cursor.getString(cursor
				.getColumnIndex(MediaStore.Video.VideoColumns._ID));
		cursor.close();
		if (videoId != null) {
			// MICRO_KIND asks the media store for its smallest thumbnail size.
			bitmap = MediaStore.Video.Thumbnails.getThumbnail(crThumb,
					Long.parseLong(videoId), MediaStore.Video.Thumbnails.MICRO_KIND,
					options);
		}
		return bitmap;
	}

	/**
	 * 删除home目录中的缓存文件
	 * 
	 * @param path
	 */
	public static void deleteHomeFile(String path) {
		// Uses the same folder and md5-plus-extension name as saveStreamToHome and downloadToHome,
		// so passing the original URL removes its cached copy. The folder is created even though
		// this method only deletes.
		String fileDir = Environment.getExternalStorageDirectory().getPath()
				+ "/zgjdw/";

		String absoluteFileDir = fileDir + "home";

		File dir = new File(absoluteFileDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		String fileName = CommonUtils.md5(path)
				+ extensionOf(path);
		File file = new File(dir, fileName);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 加载网络图片
	 * 
	 * @param urlString
	 */
	public static Drawable loadDrawableFromUrl(String urlString) {
		InputStream inputStream = null;
		Drawable d = null;
		try {
			URL url = new URL(urlString);
			inputStream = url.openStream();
		} catch (Exception e) {
			e.printStackTrace();
			inputStream = null;
		}
		// An OutOfMemoryError while decoding is swallowed, leaving d null.
		try {
			d = Drawable.createFromStream(inputStream, "src");
		} catch (OutOfMemoryError e) {

		}
		// The stream is closed here whether or not decoding succeeded.
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return d;
	}

	/**
	 * 获取SD卡上的应用根目录，SD卡不可用时返回空字符串
	 */
	public static String getAppRootDir() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		// Returns "" when storage is not mounted, and callers test for that with isEmptyString. A
		// mounted root ends in "/", so names can be appended directly.
		String appRootDir = "";
		if (sdCardExist) {
			File sdDir = Environment.getExternalStorageDirectory(); // 获取跟目录
			appRootDir = sdDir.toString() + "/zgjdw/";
		}
		return appRootDir;
	}
	/**
	 * 获取缓存离线目录
	 */
	public static String getOfflineDir(){
		String offlineDir ="";
		String activityDir = "";
		if (CommonUtils.isEmptyString(FileBitmapUtils.getAppRootDir())) {
			return offlineDir;
		}

		// Gives <root>offline, created if missing. The returned absolute path has no trailing
		// slash, unlike getAppRootDir.
		activityDir = FileBitmapUtils.getAppRootDir() + "offline";

		File dir = new File(activityDir);

		if (!dir.exists()) {
			dir.mkdirs();
		}

		offlineDir = dir.getAbsolutePath();
		return offlineDir;
	}

	public static String getHomeFilePath(String path) {
		// Builds the path under which saveStreamToHome and downloadToHome keep path's copy,
		// without checking that the file exists; only the folder is created.
		String fileDir = Environment.getExternalStorageDirectory().getPath()
				+ "/zgjdw/";

		String absoluteFileDir = fileDir + "home";

		File dir = new File(absoluteFileDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		String fileName = CommonUtils.md5(path)
				+ extensionOf(path);
		return dir.getAbsolutePath() + "/" + fileName;
	}
	/**
	 * 下载网络文件到home目录，文件已存在时直接返回
	 */
	public static ShareContent downloadToHome(String path) throws IOException {
		ShareContent shareContent = null;
		shareContent = new ShareContent();
		File sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
		File dir = new File(sdDir.getPath() + "/zgjdw/"
				+ "home");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String fileName = CommonUtils.md5(path)
				+ extensionOf(path);
		File file = new File(dir, fileName);
		// A cached file is returned without any network access.
		if (file.exists()) {// 文件存在就直接赋值

			shareContent.setTitle(path);
			shareContent.setUrl(file.getAbsolutePath());
			shareContent.setImageUri(Uri.fromFile(file));

		} else {// 文件不存在下载
			// Downloads into a name ending in "temp" and renames it only after the copy finishes.
			// A half-written download therefore never takes the final name, which later calls
			// treat as already cached.
			File downloadFile = new File(dir, fileName + "temp");
			URL url = null;
			url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// 5000 ms connect timeout; no read timeout is set.
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			// Any status other than 200 returns null, and the final file is not created.
			if (conn.getResponseCode() == 200) {
				InputStream inputStream = conn.getInputStream();
				OutputStream out = null;
				try {
					out = new FileOutputStream(downloadFile);
					copyStream(inputStream, out);
				} finally {
					if (out != null) {
						out.close();
					}
					inputStream.close();
					conn.disconnect();
				}
				downloadFile.renameTo(file);

				shareContent.setTitle(path);
				shareContent.setUrl(file.getAbsolutePath());
				shareContent.setImageUri(Uri.fromFile(file));
			} else {
				return null;
			}
		}

		return shareContent;
	}
	/**
     * 获取文件大小，单位Mb
     * @param path
     */

    public static float getFileSizeMb(String path){
		// Directories are summed with getFolderSize, files use length(), and a missing path gives
		// 0. fileSizeKb holds bytes: dividing by 1024 twice and rounding turns 1572864 bytes into
		// 1.5.
		float fileSize = 0;
    	float fileSizeKb = 0;
		File file = new File(path);
		if (file.isDirectory())
		{
			try {
				fileSizeKb = getFolderSize(new File(path));	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else
			fileSizeKb = file.length();
		
		  fileSize = roundOneDecimal(fileSizeKb/1024/1024);
		return fileSize;
	}

	/**
	 * 去除字符串前后的空格
	 * @param str
	 */
	public static String trimToEmpty(String str) {
		// null, "" and whitespace-only input all give ""; anything else comes back trimmed.
		return (str == null || str.trim().equals("")) ? "" : str.trim();
	}
	/**
	 * 下载bitmap图片
	 *
	 * @param url
	 */
	public static Bitmap downloadBitmap(String url) {
		// 动态从网络下载图片
		URL imageUrl = null;
		try {
			// A malformed URL returns null at once.
			imageUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
		Bitmap icon = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) imageUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			// decodeStream gives null for data it cannot decode. An IOException prints its trace,
			// leaving icon null.
			icon = BitmapFactory.decodeStream(is);

			is.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return icon;
	}
	/**
	 * 判断图片类型
	 * @param url
	 */
	public static boolean isImageFile(String url) {
		// Any exception leaves isImage false, so a missing file counts as not an image.
		boolean isImage = false;
		String fileType = "";
		String results = "";
		try {
			FileInputStream fis = new FileInputStream(url);
			byte[] b = new byte[2];
			/**
			 * int read() 从此输入流中读取一个数据字节。 int read(byte[] b) 从此输入流中将最多 b.length
			 * 个字节的数据读入一个 byte 数组中。 int read(byte[] b, int off, int len)
			 * 从此输入流中将最多 len 个字节的数据读入一个 byte 数组中。
			 */
			int readCount;
			try {
				// Reads at most the first two bytes into b.
				readCount = fis.read(b);
			} finally {
				fis.close();
			}
			// read returns -1 only for an empty file, which counts as not an image.
			if (readCount != -1) {
				for (int i = 0; i < b.length; i++) {
					// Each byte becomes its unsigned decimal text and the two are joined: bytes
					// 0x12 and 0x05 give "18"+"5" = "185". A one-byte file leaves b[1] at 0, so
					// 0x12 alone gives "180".
					String value = Integer.toString(b[i] & 0xFF);
					results += value;
				}
				// Only the first four cases set isImage; the others just label fileType for the
				// printed line.
				switch (Integer.parseInt(results)) {
					case 255216:
						fileType = "jpg";
						isImage = true;
						break;
					case 7173:
						fileType = "gif";
						isImage = true;
						break;
					case 6677:
						fileType = "bmp";
						isImage = true;
						break;
					case 13780:
						fileType = "png";
						isImage = true;
						break;
					case 8075:
						fileType = "zip";
						break;
					case 8297:
						fileType = "rar";
						break;
					case 7790:
						fileType = "exe";
						break;
					case 7784:
						fileType = "midi";
						break;
					default:
						fileType = "unknown type: " + results;
				}
			} else {
				isImage = false;
				fileType = "";
			}
			// Prints the label and flag to standard output.
			System.out.println(fileType + isImage);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return isImage;
	}
}
