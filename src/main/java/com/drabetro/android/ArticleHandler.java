/*
 * Drives the article detail screen from message codes posted to its handler. Code 1 renders
 * detail.article: it fills the comment count and badge, then loads the HTML into the web view,
 * either as fetched or, for offline reading, with image references rewritten to files on disk.
 * Code 4 handles a failed fetch. When offline mode is set, it rebuilds the article from a stored
 * JSON file and posts code 1 again, so both paths end in the same rendering step. Other codes show
 * error toasts, stop the loader or close the screen.
 */
package com.drabetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabetro.db.DbFacade;
import com.drabetro.db.OfflineDBHelper;
import com.drabetro.exception.ApiException;
import com.drabetro.model.Article;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ArticleHandler extends Handler {

    final DrabeTroArticaleDetail detail;

    ArticleHandler(DrabeTroArticaleDetail detail) {
        this.detail = detail;
    }

    public void handleMessage(Message message) {
        switch(message.what) {
            case 1:
                if(!CommonUtils.isEmptyValue(this.detail.article)) {
                    // The count goes to commentView unchanged, while the badge caps it: 7 shows
                    // "7", 150 shows "99+", and 0 hides the badge.
                    int comments = this.detail.article.getComments();
                    this.detail.commentView.setText(String.valueOf(comments));
                    if(comments > 0) {
                        this.detail.titleText.setVisibility(View.VISIBLE);
                        if(comments > 99) {
                            this.detail.titleText.setText(String.format("%d+", new Object[]{Integer.valueOf(99)}));
                        } else {
                            this.detail.titleText.setText(String.valueOf(comments));
                        }
                    } else {
                        this.detail.titleText.setVisibility(View.GONE);
                    }

                    String html;
                    if(this.detail.offline && !CommonUtils.isEmptyValue(this.detail.contentHelper)) {
                        // Point relative image references at the offline copy on disk
                        html = this.detail.article.getContent().replace("url(image/", "url(file://" + this.detail.contentHelper.getSource() + "/image/").replace("img src=\"image/", "img src=\"file://" + this.detail.contentHelper.getSource() + "/image/").replace("src=\"image/", "src=\"file://" + this.detail.contentHelper.getSource() + "/image/").replace("offline://image/", "file://" + this.detail.contentHelper.getSource() + "/image/");
                        this.detail.dataLoader.hide();
                        this.detail.webView.loadDataWithBaseURL((String)null, html, "text/html", "UTF-8", "about:blank");
                    } else {
                        this.detail.dataLoader.hide();
                        // A non-empty ad script string is used as the page's base URL; an empty
                        // one leaves the base URL null.
                        if(CommonUtils.isEmptyString(this.detail.article.getAdScript())) {
                            this.detail.webView.loadDataWithBaseURL((String)null, this.detail.article.getContent(), "text/html", "UTF-8", "about:blank");
                        } else {
                            this.detail.webView.loadDataWithBaseURL(this.detail.article.getAdScript(), this.detail.article.getContent(), "text/html", "UTF-8", "about:blank");
                        }
                    }
                } else {
                    this.detail.dataLoader.setLoading(false);
                }
                break;
            // Code 2: a failure toast is shown and the loader's loading flag is cleared.
            case 2:
                this.detail.toast.setText(R.string.text_get_comments_fail);
                this.detail.toast.show();
                this.detail.dataLoader.setLoading(false);
                break;
            case 3:
                this.detail.dataLoader.hide();
                break;
            case 4:
                // Code 4, connection failure: with no article yet the user gets a toast. Otherwise
                // the article already shown stays and the loader is hidden.
                if(CommonUtils.isEmptyValue(this.detail.article)) {
                    this.detail.toast.setText(R.string.string_connect_exception);
                    this.detail.toast.show();
                    this.detail.dataLoader.setLoading(true);
                } else {
                    this.detail.dataLoader.hide();
                }

                // Fall back to the offline copy of the article
                if(this.detail.offline) {
                    // The helper is closed right after the single lookup; contentHelper keeps the
                    // record for the render in code 1.
                    OfflineDBHelper helper = new OfflineDBHelper(this.detail.activity);
                    this.detail.contentHelper = helper.getOfflineByContentId(this.detail.contentId);
                    helper.close();

                    try {
                        if(!CommonUtils.isEmptyValue(this.detail.contentHelper)) {
                            // The record's category holds the path of the stored JSON file, and
                            // its source is the folder the image paths are rewritten to.
                            String content = CommonUtils.readFileAsString(this.detail.contentHelper.getCategory());
                            JSONObject json = new JSONObject(content);
                            if(json.getBoolean("state")) {
                                // Only modelid 1 becomes an Article; any other model id, or a
                                // false state, leaves the screen as it is.
                                switch(json.getJSONObject("data").getInt("modelid")) {
                                    case 1:
                                        this.detail.article = new Article(json.getJSONObject("data"), this.detail.contentHelper.getSource());
                                        if(!CommonUtils.isEmptyValue(this.detail.article)) {
                                            // The rebuilt article is saved to the database, then
                                            // code 1 renders it with the offline image rewrite,
                                            // since offline is set.
                                            DbFacade.saveArticle(this.detail.activity, this.detail.article);
                                        }

                                        CommonUtils.sendMessage(this.detail.handler, 1);
                                    default:
                                        break;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 5:
            case 6:
            case 7:
            default:
                break;
            // Code 8 shows the failure toast and closes the screen.
            case 8:
                this.detail.toast.setText(R.string.text_get_comments_fail);
                this.detail.toast.show();
                ShareUtils.finishActivity(this.detail.activity);
                break;
            case 9:
                this.detail.toast.setText(R.string.string_connect_exception);
                this.detail.toast.show();
        }

    }
}
