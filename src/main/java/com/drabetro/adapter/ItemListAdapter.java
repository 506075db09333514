/*
 * Serves a news list whose rows are built by NewsViewFactory and whose pages come from the
 * engine's getContentList for a fixed channel and tag name. loadFirstPage requests page 1 with an
 * empty keyword, while loadNextPage requests nextPage with the stored keyword and advances it on
 * every call. Each bound row gets a fresh ItemClickListener that opens the article and marks its
 * title.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.android.DrabeTro;
import com.drabetro.api.DrabeTroApi;
import com.drabetro.cmsview.second.CmsLinearLayout;
import com.drabetro.db.DbFacade;
import com.drabetro.model.BaseModel;
import com.drabetro.model.NewsItem;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.NewsViewFactory;
import com.drabetro.util.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

public class ItemListAdapter extends BaseListAdapter {
    DrabeTroApi dataSource;
    private Context context;
    private List<BaseModel> items;
    Activity activity;
    /**
     * Next page number to fetch; it starts at 2 because page 1 is loaded separately.
     */
    private int nextPage = 2;
    int channelId;
    String tagName;
    String keyword;
    boolean visible = true;
    /**
     * Passed to NewsViewFactory on every getView and recomputed only when updateDirection runs.
     */
    boolean rightAligned = true;

    public ItemListAdapter(Activity activity, Context context, List<BaseModel> items, int channelId, String keyword , String tagName) {
        this.context = context;
        this.items = items;
        this.activity = activity;

        this.dataSource = DrabeTro.getEngine();

        this.channelId = channelId;   // 主要作为刷新信息时，参数用

        this.tagName = tagName;

        this.keyword = keyword;
        
        updateDirection();
    }

    public NewsItem getArticle(int position) {
        return ((NewsItem) this.items.get(position));
    }

    /**
     * @param baseModel 区别不同model，目前不用
     * @return 第一页List的内容
     */
    @Override
    public List<BaseModel> loadFirstPage(BaseModel baseModel) {
        List<BaseModel> datas = new ArrayList<BaseModel>();

        //提取第一页数据
        datas = dataSource.getContentList(activity, channelId, 1, tagName, "");

        return datas;
    }
    
    public void updateDirection() {
    	// A thumbAlign of "right" sets rightAligned to false; any other value, including null,
    	// sets it to true.
    	if ("right".equals(CommonUtils.getAppVersionInfo(activity).getThumbAlign())) {
    		rightAligned = false;
		} else {
			rightAligned = true;
		}
    }

    @Override
    public List<BaseModel> loadNextPage(BaseModel baseModel) {
        List<BaseModel> datas = new ArrayList<BaseModel>();

        // nextPage advances even when the result is empty, so after an empty page the next call
        // asks for the one after it; e.g. if page 3 comes back empty, the next request is for page
        // 4.
        datas = dataSource.getContentList(activity, channelId, nextPage++, tagName, keyword);
        return datas;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getArticle(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewsItem article = (NewsItem) this.items.get(position);

        // The factory receives the recycled convertView, and its result is cast to CmsLinearLayout
        // without a check.
        CmsLinearLayout linearlayout = (CmsLinearLayout) NewsViewFactory.createNewsItemView(activity, article, convertView, true, rightAligned);
        TextView titlename = linearlayout.getTextView();

        ThemeHelper.setTextColorByFlag(activity,
                DbFacade.isNewsDealt(activity, article.getContentId()),
                titlename);
        // A new listener is set on every bind, so a recycled row always opens the article now at
        // its position.
        linearlayout.setOnClickListener(new ItemClickListener(this, article,
				titlename));
        return linearlayout;
    }
}
