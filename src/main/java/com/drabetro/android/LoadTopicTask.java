/*
 * Background task behind the topic list's pull-to-refresh. topic.refreshEnabled chooses the
 * branch: false appends the adapter's next page, and true reloads the slide gallery and the first
 * page. doInBackground only stores pages in nextPage or firstPage and posts handler messages.
 * onPostExecute then merges them into topic.topics on the UI thread, notifies the adapter,
 * completes both refresh directions and sets whether more data can load. loadData always returns
 * null, so the result array carries nothing.
 */
package com.drabetro.android;

import android.os.AsyncTask;

import com.drabetro.db.DbFacade;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.BaseModel;
import com.drabetro.model.SpecialItem;
import com.drabetro.model.StatusInfo;
import com.drabetro.util.CommonUtils;

import java.util.List;

/**
 * 加载专题列表
 *
 */
 class LoadTopicTask extends AsyncTask<Void, Void, String[]> {

    final DrabeTroSpTopic topic;
    /**
     * Pages fetched in the background; a field left null means updateViews merges nothing for that
     * case.
     */
    private List<BaseModel> nextPage;
    private List<BaseModel> firstPage;

     LoadTopicTask(DrabeTroSpTopic topic) {
        this.topic = topic;
    }

    @Override
    protected String[] doInBackground(Void... params) {
        String[] objects = loadData(params);
        return objects;
    }

    @Override
    protected void onPostExecute(String[] result) {
        updateViews(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void updateViews(String[] result) {
        // A first page replaces the whole list, then any next page is appended after it; both
        // changes happen here on the UI thread, not in doInBackground.
        if (firstPage != null) {
            topic.topics.clear();
            topic.topics.addAll(0, firstPage);
        }
        if (nextPage != null) {
            topic.topics.addAll(nextPage);
        }
        topic.adapter.notifyDataSetChanged();
        CommonUtils.sendMessage(topic.handler, 8);
        topic.refreshListView.onPullDownRefreshComplete();
        topic.refreshListView.onPullUpRefreshComplete();
        // loadEnabled, set during loadData, decides whether pull-up loading stays available.
        topic.refreshListView.setHasMoreData(topic.loadEnabled);
        topic.updateLastUpdated();
        super.onPostExecute(result);
    }

    protected String[] loadData(Void... params) {

        if (!topic.refreshEnabled) {
            try {
                // For load-more, a non-empty page is kept and isSelected on the stored refresh
                // info decides whether further pages exist. An empty page or a NoMoreDataException
                // turns loading off.
                List<BaseModel> result = topic.adapter.loadNextPage(null);
                if (!CommonUtils.isEmptyValue(result) && result.size() > 0) {
                    nextPage = result;
                    StatusInfo info = DbFacade.getRefreshInfo(topic.activity,
                            -5, "app:special");
                    topic.loadEnabled = info.isSelected();
                } else {
                    topic.loadEnabled = false;
                }

            } catch (NoMoreDataException e) {
                topic.loadEnabled = false;
                e.printStackTrace();
            }
        } else {
            try {
                // A failed slide fetch is only logged; the finally block still reloads the list,
                // so a gallery error never blocks the list refresh.
                topic.slideItems = DrabeTro.getEngine().getSpecialSlide(topic.activity, "");
                if(topic.slideItems.size() > 0) {
                    CommonUtils.sendMessage(topic.handler, 1);
                }else {
                    CommonUtils.sendMessage(topic.handler, 3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // results comes from topic.loadTopics and models from the adapter's first
                    // page. For example, if both first items have content id 42, the list is kept
                    // and the page index is left alone. If the ids differ or results is empty,
                    // firstPage replaces the list and the next load starts at page 2.
                    List<BaseModel> results = topic.loadTopics();
                    List<BaseModel> models = topic.adapter.loadFirstPage(null);
                    StatusInfo info = DbFacade.getRefreshInfo(topic.activity,
                            -5, "app:special");
                    if (!CommonUtils.isEmptyValue(models)) {
                        if (models.size() > 0) {
                            if (results.size() > 0) {
                                SpecialItem resultItem = (SpecialItem) models.get(0);
                                SpecialItem currentItem = (SpecialItem) results.get(0);
                                // 首条数据不同时才替换列表
                                if (resultItem.getContentId() != currentItem.getContentId()) {
                                    firstPage = models;
                                    topic.loadEnabled = info.isEnabled();
                                    topic.adapter.setPageIndex(2);
                                }
                            } else {
                                firstPage = models;
                                topic.loadEnabled = info.isEnabled();
                                topic.adapter.setPageIndex(2);
                            }
                        } else {
                            // Code 8 makes the handler hide the progress bar, and show the error
                            // image when the list is empty.
                            CommonUtils.sendMessage(topic.handler, 8);
                        }
                    } else {
                        CommonUtils.sendMessage(topic.handler, 8);
                    }
                } catch (NoMoreDataException e) {
                    CommonUtils.sendMessage(topic.handler, 8);
                }
            }
        }

        return null;
    }

}
