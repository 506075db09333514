/*
 * Loads vote or survey pages in the background and merges them into the screen's list on the UI
 * thread. The screen's firstLoad flag, set by the refresh listener, chooses between fetching the
 * first page, which replaces the list only when its newest item changed, and fetching the next
 * page to append. loadData leaves its results in firstPageList or nextPageList for applyResult and
 * sets refreshable, which decides whether the list offers more pages.
 */
package com.drabetro.android;

import android.os.AsyncTask;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.BaseModel;
import com.drabetro.model.NewsItem;
import com.drabetro.model.StatusInfo;
import com.drabetro.util.CommonUtils;

import java.util.List;

class VoteAndSurveysLoadTask extends AsyncTask<Void, Void, String[]> {
    final DrabeTroVoteAndSurveys surveys;
    /**
     * First page that replaces the list; stays null when nothing changed or the fetch failed.
     */
    private List<BaseModel> firstPageList;
    /**
     * Next page to append; set only when a pull-up returned items.
     */
    private List<BaseModel> nextPageList;

    VoteAndSurveysLoadTask(DrabeTroVoteAndSurveys surveys) {
        this.surveys = surveys;
    }

    /**
     * Called from onPostExecute on the UI thread. The refresh indicators are ended and hasMoreData
     * is set before the lists are merged, so refreshable must already hold loadData's verdict.
     */
    protected void applyResult(String[] result) {
        this.surveys.pullListView.onPullDownRefreshComplete();
        this.surveys.pullListView.onPullUpRefreshComplete();
        this.surveys.pullListView.setHasMoreData(this.surveys.refreshable);
        this.surveys.updateRefreshTime();
        if(this.firstPageList != null) {
            this.surveys.surveyList.clear();
            // Clearing, then inserting at 0, replaces the list; nulling the field keeps the same
            // page from being applied twice.
            this.surveys.surveyList.addAll(0, this.firstPageList);
            this.firstPageList = null;
        }
        if(this.nextPageList != null) {
            this.surveys.surveyList.addAll(this.nextPageList);
        }
        this.surveys.surveyAdapter.notifyDataSetChanged();
        CommonUtils.sendMessage(this.surveys.handler, 3);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected String[] loadData(Void[] params) {
        if(!this.surveys.firstLoad) {
            try {
                List<BaseModel> newsList = this.surveys.surveyAdapter.loadNextPage(null);
                if(!CommonUtils.isEmptyValue(newsList) && newsList.size() > 0) {
                    this.nextPageList = newsList;
                    // Survey screens (surveyType 0) read page info with -3 and app:survey, any
                    // other type with -2 and app:vote; its isSelected value becomes refreshable.
                    StatusInfo statusInfo = CommonUtils.getPageInfo(this.surveys.activity, surveys.surveyType == 0 ? -3 : -2, surveys.surveyType == 0 ? "app:survey" : "app:vote");
                    this.surveys.refreshable = statusInfo.isSelected();
                }
                else {
                    this.surveys.refreshable = false;
                }
            } catch (NoMoreDataException e) {
                this.surveys.refreshable = false;
                e.printStackTrace();
            }
        }
        else {
        	try {
                List<BaseModel> weibo1List = this.surveys.loadCachedSurveys();
                List<BaseModel> weibo2List = this.surveys.surveyAdapter.loadFirstPage(null);
                StatusInfo statusInfo = CommonUtils.getPageInfo(this.surveys.activity, surveys.surveyType == 0 ? -3 : -2, surveys.surveyType == 0 ? "app:survey" : "app:vote");
                int size = weibo2List.size();
                if(!CommonUtils.isEmptyValue(weibo2List) && size > 0) {
                    if(weibo1List.size() > 0) {
                        // Replace the list only when the newest item differs from the current one
                        NewsItem weibo2 = (NewsItem)weibo2List.get(0);
                        NewsItem weibo3 = (NewsItem)weibo1List.get(0);
                        // Example: the list starts with id 7; a first page starting with 9
                        // replaces it and sets the adapter's page index to 2, while one starting
                        // with 7 leaves the list and refreshable unchanged.
                        if(weibo2.getContentId() != weibo3.getContentId()) {
                            this.firstPageList = weibo2List;
                            this.surveys.refreshable = statusInfo.isSelected();
                            this.surveys.surveyAdapter.setPageIndex(2);
                        }
                    }
                    else {
                        this.firstPageList = weibo2List;
                        this.surveys.refreshable = statusInfo.isSelected();
                        this.surveys.surveyAdapter.setPageIndex(2);
                    }

                }
                else {
                    // An empty first page or a NoMoreDataException only posts code 3 to refresh
                    // the placeholder image; the list is untouched.
                    CommonUtils.sendMessage(this.surveys.handler, 3);
                }
            } catch (NoMoreDataException e) {
            	CommonUtils.sendMessage(this.surveys.handler, 3);
            }
        }

        return null;
    }

    @Override
    protected String[] doInBackground(Void... params) {
        return loadData(params);
    }

    @Override
    protected void onPostExecute(String[] result) {
        applyResult(result);
    }
}
