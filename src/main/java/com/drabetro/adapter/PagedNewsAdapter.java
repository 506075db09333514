/*
 * Serves one category's paged news list for a BaseListAdapter. It loads page 1 from the
 * DrabeTroApi engine and later pages through a counter that advances on each fetch and steps back
 * when a fetch brings nothing. Rows come from NewsViewFactory with alignment taken from the app's
 * thumb setting. Colours follow DbFacade.isNewsDealt, and each row gets a PagedItemClickListener
 * bound to this adapter.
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

public class PagedNewsAdapter extends BaseListAdapter {

    String tag;
    String columnId;
    int catId;
    /**
     * Next page to request. It starts at 2 because loadFirstPage always asks for page 1.
     */
    private int page = 2;
    Activity activity;
    private List<BaseModel> items;
    boolean leftAligned = true;

    String listType;
    DrabeTroApi dataSource;

    public PagedNewsAdapter(Activity activity, List<BaseModel> items,
                            int catid, String catName, String columnId, String listType) {
        this.items = items;
        this.listType = listType;
        this.activity = activity;
        dataSource = DrabeTro.getEngine();
        this.catId = catid;
        this.columnId = columnId;
        this.tag = catName;
        updateAlignment();
    }

    @Override
    public List<BaseModel> loadFirstPage(BaseModel model) {
        return dataSource.getContentListWithLocation(activity, catId, 1,
                columnId, "", listType);
    }

    public NewsItem getDataItem(int position) {
        return (NewsItem) items.get(position);
    }

    /**
     * Anything other than the exact string "right", including null, leaves leftAligned true.
     */
    public void updateAlignment() {
        if ("right".equals(CommonUtils.getAppVersionInfo(activity).getThumbAlign()))
            leftAligned = false;
        else
            leftAligned = true;
    }

    /**
     * The post-increment runs before the request, so page=2 asks for 2 and moves on to 3. If the
     * call throws, infos stays the empty list, and an empty result steps page back to 2, so that
     * page is asked for again next time.
     */
    @Override
    public List<BaseModel> loadNextPage(BaseModel model) {
        List<BaseModel> infos = new ArrayList<BaseModel>();
        try {
            infos = dataSource.getContentListWithLocation(activity, catId,
                    page++, columnId, "", listType);
        } catch (Exception e) {
        }
        // 没有取到数据时，页码退回
        if (CommonUtils.isEmptyValue(infos) || infos.size() == 0)
            page--;
        return infos;
    }

    /**
     * Lets the caller move the counter, for example back to 2 after reloading the first page.
     */
    public void setPage(int page) {
        this.page = page;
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
        // The cast requires NewsItem elements.
        NewsItem item = (NewsItem) items.get(position);

        CmsLinearLayout layout = null;
        layout = (CmsLinearLayout) NewsViewFactory.createNewsItemView(activity,
                item, convertView, true, leftAligned);

        TextView tv = layout.getTextView();
        ThemeHelper.setTextColorByFlag(activity,
                DbFacade.isNewsDealt((Context) activity, item.getContentId()), tv);
        layout.setOnClickListener(new PagedItemClickListener(this, item, tv));

        return layout;
    }

}
