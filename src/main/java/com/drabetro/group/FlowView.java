/*
 * ImageView for one waterfall picture, plus a static loader that fetches a bitmap by URL and
 * caches it on external storage. A worker thread started by startFlowTagLoad calls loadBitmap and
 * stores the result in the public bitmap field. The image is then applied on the UI thread, and
 * recycleBitmap releases it. The FlowTag set on the view supplies the item whose image URL is
 * loaded.
 */
package com.drabetro.group;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drabetro.util.CommonUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class FlowView extends ImageView {
	
	Context context;
	FlowTag flowTag;
	private int columnIndex, rowIndex;
	private Handler viewHandler;
	public Bitmap bitmap;

	public FlowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public FlowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public FlowView(Context context) {
		super(context);
		this.context = context;
		init();
	}
	public static Bitmap loadBitmap(String url) {
		// The cache file name is the CommonUtils.md5 result for the URL plus ".png", so a given URL
		// always maps to the same file; the download branch below writes under that same name.
		String filename=CommonUtils.md5(url)+".png";
		File file=getSdCardCachePath();
		if(file!=null)
		{
			if(!file.exists())
		{
			file.mkdirs();
		}
		File fs[]=file.listFiles();
		boolean isExits=false;
		if(fs!=null)
		{
		
		for(int i=0,size=fs.length;i<size;i++)
		{
		if(filename.equals(fs[i].getName()))
		{
		isExits=true;
		break;
		}
		}
		// 缓存中已有该图片时直接读取
		if(isExits)
		{
			// Cached images are decoded with inSampleSize 2, which halves each side, so an 800x600
			// file comes back as 400x300; a freshly downloaded image is returned at full size.
			return BitmapFactory.decodeFile(getSdCardCachePath().getPath()+File.separator+filename,new BitmapFactory.Options(){{inSampleSize = 2;}});
		}
		}
		}
		// A null or empty URL returns null, and so does any failure while executing the request or
		// buffering the entity.
		if (url != null && !"".equals(url))
		{
			HttpParams params = new BasicHttpParams();   
			    params.setParameter("geo", "{\"$circle\":{\"$center\":[\" + x + \",\" + y + \"],\"$meters\":5000}}");   

			HttpGet getRequest = new HttpGet(url);

			HttpClient getClient = new DefaultHttpClient();

			HttpResponse getResponse;

			InputStream is;

			try {

				getResponse = getClient.execute(getRequest);

				HttpEntity getResponseEntity = getResponse.getEntity();

				is = new BufferedHttpEntity(getResponseEntity).getContent();

			} catch (Exception e) {

				e.printStackTrace();
				getClient.getConnectionManager().shutdown();
				return null;

			}

			getClient.getConnectionManager().shutdown();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 下载成功后写入SD卡缓存
			if(bitmap!=null)
			{
				File file1=getSdCardCachePath();
				if(file1!=null)
				{
					if(!file1.exists())
					{
						file1.mkdirs();
					}
					// The download is saved as PNG under the hashed name, so the next call for
					// this URL takes the cache branch; write failures are only printed, and the
					// bitmap is still returned.
					file=new File(file1.getPath()+File.separator+CommonUtils.md5(url)+".png");
					FileOutputStream out=null;
					try {
						out=new FileOutputStream(file);
						if(bitmap!=null)
						{
							bitmap.compress(Bitmap.CompressFormat.PNG, 85, out);
							}
					
							out.flush();
							out.close();
					
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						if(out!=null)
						{
							try {
								out.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}				
				}
			}
			return bitmap;
		} else {
			return null;
		}
	}
	private void init() {
		setAdjustViewBounds(true);
	}
	public static File getSdCardCachePath()
	{
		// Returns null when external storage is not mounted, and loadBitmap then skips both
		// reading and writing the cache.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? new File(Environment.getExternalStorageDirectory()+File.separator+"careerbuilder") : null;
	}

	public void startFlowTagLoad() {
		// 如果flowtag不为空，即装载网络图片
		if (getFlowTag() != null) {
			new FlowImageLoader(this).start();
		}
	}

	public void loadImageIfNeeded() {
		if (bitmap == null && getFlowTag() != null) {
			new FlowTagLoader(this).start();
		}
	}

	public void recycleBitmap() {
		// The image is cleared before recycling so the view never draws a recycled bitmap; the
		// field is then nulled so loadImageIfNeeded sees no bitmap.
		setImageBitmap(null);
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	public int getColumnIndex() {
		return columnIndex;
	}

	public FlowTag getFlowTag() {
		return flowTag;
	}
	public int getRowIndex() {
		return rowIndex;
	}
	public Handler getViewHandler() {
		return viewHandler;
	}

	public void setColumnIndex(int columnIndex) {
		this.columnIndex = columnIndex;
	}
	public void setFlowTag(FlowTag flowTag) {
		this.flowTag = flowTag;
	}
	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}

}
