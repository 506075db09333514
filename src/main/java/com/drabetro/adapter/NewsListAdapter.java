/*
 * Lists favourite news items for an Activity. Each row view comes from NewsViewFactory, and its
 * text colour is set from DbFacade.isNewsDealt for that content id. Every bind attaches a fresh
 * NewsItemClickListener that reads this adapter's activity field. Pages of favourites are fetched
 * from DbFacade with the page size from DrabeTroFavNews and a fixed sort order.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabetro.android.DrabeTroFavNews;
import com.drabetro.cmsview.second.CmsLinearLayout;
import com.drabetro.db.DbFacade;
import com.drabetro.model.BaseModel;
import com.drabetro.model.NewsItem;
import com.drabetro.model.ShareInfo;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.NewsViewFactory;
import com.drabetro.util.ThemeHelper;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {

    private Context context;
    Activity activity;
    private List<BaseModel> items;
    /**
     * Sort order passed to every DbFacade.getFavs call.
     */
    private String sortOrder = "id asc";
    boolean leftAligned = true;

    public NewsListAdapter(Activity activity, Context context, List<BaseModel> items) {
        this.context = context;
        this.items = items;
        this.activity = activity;
        updateAlignment();
    }

    /**
     * The cast requires NewsItem elements, while getView casts the same list to ShareInfo, so
     * stored items must satisfy whichever cast is reached.
     */
    public NewsItem getDataItem(int position) {
        return (NewsItem) items.get(position);
    }

    /**
     * Only the exact string "right" clears leftAligned; any other value, including null, keeps it
     * true.
     */
    public void updateAlignment() {
        if ("right".equals(CommonUtils.getAppVersionInfo(activity).getThumbAlign()))
            leftAligned = false;
        else
            leftAligned = true;
    }

    public List<ShareInfo> loadFirstPage() {
        return DbFacade.getFavs(activity, 1, DrabeTroFavNews.pageSize, sortOrder);

    }

    /**
     * Takes a zero-based page and requests page+1, so loadPage(1) fetches the same page number as
     * the second call after loadFirstPage's page 1.
     */
    public List<ShareInfo> loadPage(int page) {
        return DbFacade.getFavs(activity, page + 1,
                DrabeTroFavNews.pageSize, sortOrder);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getDataItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareInfo item = (ShareInfo) items.get(position);
        CmsLinearLayout layout = null;
        // The fifth factory argument is true only when the item has no thumbnail; convertView is
        // passed on for the factory to handle.
        if (CommonUtils.isEmptyString(item.getThumb()))
            layout = (CmsLinearLayout) NewsViewFactory
                    .createNewsItemViewWithFlags(activity, item,
                            convertView, leftAligned, true, true);
        else {
            layout = (CmsLinearLayout) NewsViewFactory
                    .createNewsItemViewWithFlags(activity, item,
                            convertView, leftAligned, false, true);

        }
        TextView tv = layout.getTextView();
        ThemeHelper.setTextColorByFlag(activity,
                DbFacade.isNewsDealt((Context) activity, item.getContentId()), tv);
        // A new listener is attached on every bind, so the click always acts on the item now shown
        // in this row.
        layout.setOnClickListener(new NewsItemClickListener(this, item, tv));

        return layout;
    }
}
