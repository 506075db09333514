/*
 * Reads and writes the app's locally cached data through a set of SQLite helper classes, one
 * helper per kind of data (news, columns, slides, messages, favourites, articles and so on). Every
 * method creates a fresh helper from the given Context, makes one or two calls on it, and closes
 * it before returning. Most methods run the helper calls in try/finally, print any exception, and
 * return a default: an empty list, false or null. The refresh-info methods have no try block, so
 * their exceptions reach the caller. The replace methods delete the stored rows for a key and then
 * save the new list on the same helper.
 */
package com.drabetro.db;

import android.app.Activity;
import android.content.Context;

import com.drabetro.model.Article;
import com.drabetro.model.BaseModel;
import com.drabetro.model.Category;
import com.drabetro.model.ContentItem;
import com.drabetro.model.EventItem;
import com.drabetro.model.NewsItem;
import com.drabetro.model.Pagination;
import com.drabetro.model.PhotoNews;
import com.drabetro.model.PushMessage;
import com.drabetro.model.ShareInfo;
import com.drabetro.model.SpecialItem;
import com.drabetro.model.StatusInfo;
import com.drabetro.model.VideoItem;
import com.drabetro.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title:DbFacade.java
 * @Package com.drabetro.db
 * @Description:封装操作物理数据的具体操作
 */
public class DbFacade {

    /**
     * 获取内容项的刷新信息
     *
     * @param context 上下文
     * @param catId   栏目id
     * @param label   栏目名称
     * @return
     */
    public static StatusInfo getRefreshInfo(Context context, int catId, String label) {
        // The result starts as a new StatusInfo, so callers never receive null; a stored record
        // replaces it only when CommonUtils.isEmptyValue reports it as non-empty.
        StatusInfo info = new StatusInfo();
        StatusInfo rs = null;

        NewsRefreshInFoDBHelper helper = new NewsRefreshInFoDBHelper(context);
        // The record is looked up by the pair catId and label, the same pair saveRefreshInfo uses
        // as its key.
        rs = helper.getRefreshInfo(catId, label);
        if (!CommonUtils.isEmptyValue(rs)) {
            info = rs;
        }
        // There is no try/finally, so an exception from the helper goes to the caller and this
        // close is not reached.
        helper.close();

        return info;
    }

    /**
     * 获取内容项的刷新信息
     *
     * @param context 上下文
     * @param catId   栏目id
     * @param label   栏目名称
     * @param type    栏目类型（未使用）
     * @return
     */
    public static StatusInfo getRefreshInfoWithType(Context context, int catId, String label, String type) {
        // This works exactly like getRefreshInfo, so the result depends only on catId and label.
        StatusInfo info = new StatusInfo();
        StatusInfo rs = null;

        NewsRefreshInFoDBHelper helper = new NewsRefreshInFoDBHelper(context);
        rs = helper.getRefreshInfo(catId, label);
        if (!CommonUtils.isEmptyValue(rs)) {
            info = rs;
        }
        helper.close();

        return info;
    }

    /**
     * 获取缓存文章列表数据
     *
     * @param context
     * @param catId
     * @return
     */
    public static List<NewsItem> getNews(Activity context, int catId) {
        NewsDBHelper helper = new NewsDBHelper(context);
        // If loadNewsByCatId throws, this empty list is what the caller gets.
        List<NewsItem> rs = new ArrayList<NewsItem>();

        try {
            rs = helper.loadNewsByCatId(catId);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            helper.close();
        }

        return rs;
    }

    /**
     * 获取指定栏目的内容
     *
     * @param context 上下文
     * @param catId   指定的栏目id
     * @param label   栏目名
     * @return
     */
    public static List<Category> getColumns(Activity context, int catId, String label) {
        List<Category> rs = new ArrayList<Category>();
        ColumnDBHelper helper = new ColumnDBHelper(context);
        try {
            // The ordering string is passed to the helper so that the visible columns come back
            // ascending by localsort.
            rs = helper.getVisibleColumns("localsort asc", catId, label);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            helper.close();
        }

        return rs;
    }

    /**
     * Loads one page of push messages bounded by startRec and endRec, or returns an empty list if
     * the helper throws.
     */
    public static List<PushMessage> getMessages(Context context, int startRec, int endRec) {
        MessageDBHelper helper = new MessageDBHelper(context);
        List<PushMessage> rs = new ArrayList<PushMessage>();
        try {

            rs = helper.loadPage(startRec, endRec);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            helper.close();
        }

        return rs;
    }

    /**
     * Stores the isSelected visibility flag for one column of the given type; a failure is printed
     * and otherwise ignored.
     */
    public static void updateColumn(Activity ctx, int categoryId, int isSelected, String type) {
        ColumnDBHelper helper = new ColumnDBHelper(ctx);
        try {
            helper.updateVisible(categoryId, isSelected, type);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            helper.close();
        }
    }

    /**
     * 保存内容项列表刷新的状态信息
     *
     * @param ctx  上下文
     * @param catId 当前栏目的id
     * @param info 刷新状态信息
     * @param stamp 栏目名称
     */
    public static void saveRefreshInfo(Activity ctx, int catId, StatusInfo info, String stamp) {
        // The keys are written into the caller's info object before saving, so the stored row
        // carries the same catId and name that existsByCatIdAndMenuName checks and getRefreshInfo
        // reads back.
        info.setIndex(catId);
        info.setName(stamp);
        NewsRefreshInFoDBHelper helper = new NewsRefreshInFoDBHelper(ctx);
        // An existing row for (catId, stamp) is updated and a missing one is inserted, so repeated
        // saves keep one row per key.
        if (helper.existsByCatIdAndMenuName(catId, stamp)) {
            helper.updateRefreshInfo(info);
        } else {
            helper.saveRefreshInfo(info);
        }
        helper.close();

    }

    /**
     * 保存内容项列表刷新的状态信息，多传一个当前栏目类型
     *
     * @param ctx  上下文
     * @param catId 当前栏目的id
     * @param info 刷新状态信息
     * @param stamp 栏目名称
     * @param type 栏目类型（未使用，按 catId 与栏目名称保存，与读取时一致）
     */
    public static void saveRefreshInfoWithType(Activity ctx, int catId, StatusInfo info, String stamp, String type) {
        info.setIndex(catId);
        // Unlike saveRefreshInfo, this also copies stamp into the label, so both label and name
        // hold the column name.
        info.setLabel(stamp);
        info.setName(stamp);
        NewsRefreshInFoDBHelper helper = new NewsRefreshInFoDBHelper(ctx);
        if (helper.existsByCatIdAndMenuName(catId, stamp)) {
            helper.updateRefreshInfo(info);
        } else {
            helper.saveRefreshInfo(info);
        }
        helper.close();
    }

    /**
     * 保存幻灯片信息
     *
     * @param ctx
     * @param slides
     */
    public static void saveSlides(Activity ctx, List<ContentItem> slides) {
        SlideDbHelper helper = new SlideDbHelper(ctx);
        try {
            helper.saveSlides(slides);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            helper.close();
        }
    }

    /**
     * 保存评论信息
     *
     * @param ctx
     * @param comments
     */
    public static boolean saveComment(Activity ctx, Pagination comments) {
        boolean isSaved = false;
        // A null or empty page returns false without opening the database.
        if (CommonUtils.isEmptyValue(comments)) {
            return isSaved;
        }
        CommentsDealDBHelper helper = new CommentsDealDBHelper(ctx);
        try {
            if (!helper.isCommentDealt(comments.getPage())) {
                isSaved = helper.saveComment(comments);
            } else {
                isSaved = helper.saveComment(comments);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            helper.close();
        }
        return isSaved;
    }

    /**
     * 清除过期文章
     *
     * @param ctx
     */
    public static void clearArticles(Context ctx) {
        ArticleDBHelper helper = new ArticleDBHelper(ctx);
        try {
            // The helper decides which articles count as expired; this method only opens, calls
            // and closes it.
            helper.deleteExpiredArticles();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            helper.close();
        }
    }

    /**
     * 清除新闻列表
     *
     * @param ctx
     */
    public static void deleteNews(Context ctx, int catId) {
        NewsDBHelper helper = new NewsDBHelper(ctx);
        try {
            // Only the cached news rows for this catId are removed; other columns keep their
            // lists.
            helper.deleteByCatId(catId);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            helper.close();
        }
    }

    /**
     * 保存文章
     *
     * @param context
     * @param article
     */
    public static void saveArticle(Context context, Article article) {
        ArticleDBHelper helper = new ArticleDBHelper(context);
        try {
            // Saving goes through updateArticle, so whether a missing article gets inserted
            // depends on that helper method.
            helper.updateArticle(article);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            helper.close();
        }
    }

    /**
     * 保存文章列表数据
     *
     * @param context
     * @param contents
     * @param catId
     */
    public static void saveNewsList(Context context, List<BaseModel> contents, int catId, String name) {
        NewsDBHelper helper = new NewsDBHelper(context);
        try {
            helper.saveNewsList(contents, catId, name);

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            helper.close();
        }
    }

    /**
     * 保存互动列表数据
     *
     * @param context
     * @param eventItems
     * @param eventId
     */
    public static void replaceActionsList(Context context, List<BaseModel> eventItems, int eventId, String name, String eventType) {
        ActionsListDBHelper helper = new ActionsListDBHelper(context);
        try {
            // The delete runs before the save so that the list for (eventId, eventType) is
            // replaced rather than appended to. If the save then throws, the old rows are already
            // gone and nothing new is stored.
            helper.deleteActions(eventId, eventType);
            helper.saveActions(eventItems, eventId, name, eventType);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            helper.close();
        }
    }

    /**
     * 判断推送消息是否已经被保存过
     *
     * @param context
     * @param message
     * @return
     */
    public static boolean messageExists(Context context, PushMessage message) {
        boolean isSaved = false;

        MessageDBHelper helper = new MessageDBHelper(context);
        try {
            // The check uses only the content id. A null message throws inside the try, is
            // printed, and yields false.
            isSaved = helper.existsByContentId(message.getContentId());
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            helper.close();
        }

        return isSaved;
    }

    /**
     * 获取组图列表数据
     *
     * @param ctx
     * @param catId
     * @return
     */
    public static List<PhotoNews> getGroupPics(Activity ctx, int catId) {
        GroupPicListDBHelper helper = new GroupPicListDBHelper(ctx);
        List<PhotoNews> rs = new ArrayList<PhotoNews>();
        try {
            rs = helper.listByCatId(catId);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            helper.close();
        }

        return rs;
    }

    /**
     * 获取收藏列表
     *
     * @param ctx
     * @param startRec
     * @param endRec
     * @param type
     * @return
     */
    public static List<ShareInfo> getFavs(Activity ctx, int startRec, int endRec, String type) {
        FavDBHelper helper = new FavDBHelper(ctx);
        List<ShareInfo> rs = new ArrayList<ShareInfo>();
        try {
            // Returns the favourites between startRec and endRec whose type matches, or an empty
            // list on failure.
            rs = helper.loadPage(startRec, endRec, type);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            helper.close();
        }

        return rs;
    }

    /**
     * 获取指定栏目的内容
     *
     * @param context 上下文
     * @param type    指定的栏目id
     * @param label   栏目名
     * @return
     */
    public static List<Category> getColumnsByContext(Context context, int type, String label) {
        List<Category> rs = new ArrayList<Category>();
        ColumnDBHelper helper = new ColumnDBHelper(context);
        try {
            // This runs the same query as getColumns, but it accepts any Context and passes type
            // where getColumns passes catId.
            rs = helper.getVisibleColumns("localsort asc", type, label);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            helper.close();
        }

        return rs;
    }

    /**
     * 删除幻灯片信息
     *
     * @param ctx
     * @param catId
     * @param appName
     */
    public static void deleteSlide(Activity ctx, int catId, String appName) {
        SlideDbHelper helper = new SlideDbHelper(ctx);
        try {
            // Only slides that match both catId and appName are removed.
            helper.deleteByCatIdAndAppName(catId, appName);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            helper.close();
        }
    }

    /**
     * 保存推送消息
     *
     * @param context
     * @param message
     */
    public static void saveMessage(Context context, PushMessage message) {
        MessageDBHelper helper = new MessageDBHelper(context);
        try {
            // This does not check for an existing copy itself; messageExists is the separate check
            // for that.
            helper.saveMessage(message);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            helper.close();
        }
    }

    /**
     * 替换指定栏目的文章列表
     *
     * @param context
     * @param catId
     * @param label
     */
    public static void replaceNewsList(Context context, List<BaseModel> contents, int catId, String label) {
        NewsDBHelper helper = new NewsDBHelper(context);
        try {
            // The delete comes first so the new list replaces the column's cache; if saveNewsList
            // throws, the column is left empty.
            helper.deleteByCatId(catId);
            helper.saveNewsList(contents, catId, label);

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            helper.close();
        }
    }

    /**
     * 评论是否已经处理过
     *
     * @param context 上下文
     * @param commentId    评论id
     * @return
     */
    public static boolean isCommentDealt(Context context, int commentId) {
        boolean isDealt = false;
        // An id of 0 returns false right away without opening the database.
        if (commentId == 0) {
            return isDealt;
        }

        CommentsDealDBHelper helper = new CommentsDealDBHelper(context);
        try {
            isDealt = helper.isCommentDealt(commentId);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            helper.close();
        }

        return isDealt;
    }

    /**
     * 判断消息是否已被标记
     *
     * @param context
     * @param ctx
     * @param contentId
     * @return
     */
    public static boolean isMessageMarked(Context context, int ctx, int contentId) {
        MessageDBHelper helper = new MessageDBHelper(context);
        boolean isFlag = false;
        try {
            // The result is whatever markReadById returns for the two ids; an exception yields
            // false.
            isFlag = helper.markReadById(ctx, contentId);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            helper.close();
        }

        return isFlag;
    }

    /**
     * 获取视频新闻列表
     *
     * @param ctx
     * @param catId
     * @return
     */
    public static List<VideoItem> getVideos(Activity ctx, int catId) {
        VediosListDBHelper helper = new VediosListDBHelper(ctx);
        List<VideoItem> rs = new ArrayList<VideoItem>();
        try {
            rs = helper.queryByCatId(catId);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            helper.close();
        }

        return rs;
    }

    /**
     * 获取幻灯片信息
     *
     * @param ctx
     * @param catId
     * @param appName
     * @return
     */
    public static List<ContentItem> getSlides(Activity ctx, int catId, String appName) {
        SlideDbHelper helper = new SlideDbHelper(ctx);
        List<ContentItem> rs = new ArrayList<ContentItem>();
        try {
            // The slides are read by the same catId and appName pair that deleteSlide uses.
            rs = helper.getSlidesByCatIdAndAppName(catId, appName);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            helper.close();
        }

        return rs;
    }

    /**
     * 保存组图列表
     *
     * @param context
     * @param contents
     * @param catId
     */
    public static void replaceGroupPics(Context context, List<BaseModel> contents, int catId, String label) {
        GroupPicListDBHelper helper = new GroupPicListDBHelper(context);
        try {
            // The group-picture cache for catId is cleared before the new list is written, using
            // the same delete-then-save order as replaceNewsList.
            helper.deleteByCatId(catId);
            helper.saveGroupPics(contents, catId, label);

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            helper.close();
        }

    }

    /**
     * 删除专题幻灯片列表数据
     *
     * @param context
     * @param specialId
     */
    public static void deleteSpecialSlides(Context context, int specialId) {
        SpecialSlideListDBHelper helper = new SpecialSlideListDBHelper(context);
        try {
            // The special id is passed to the helper's deleteByCatId, so the special slide rows
            // are keyed by that id.
            helper.deleteByCatId(specialId);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            helper.close();
        }
    }

    /**
     * 判断消息是否被加注标记
     *
     * @param context
     * @param ctx
     * @param contentId
     * @return
     */
    public static boolean isMessageFlagged(Context context, int ctx, int contentId) {
        MessageDBHelper helper = new MessageDBHelper(context);
        boolean isFlag = false;
        try {
            // This mirrors isMessageMarked but calls markReadByContentId; its result or false on
            // an exception is returned.
            isFlag = helper.markReadByContentId(ctx, contentId);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            helper.close();
        }

        return isFlag;
    }

    /**
     * 获取专题信息
     *
     * @param ctx
     * @param catId
     * @return
     */
    public static List<SpecialItem> getSpecials(Activity ctx, int catId) {
        SpecialListDBHelper helper = new SpecialListDBHelper(ctx);
        List<SpecialItem> rs = new ArrayList<SpecialItem>();
        try {
            rs = helper.queryByCatId(catId);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            helper.close();
        }

        return rs;
    }

    /**
     * 获取互动列表
     *
     * @param activity
     * @param eventId
     * @return
     */
    public static List<EventItem> getActions(Activity activity, int eventId, String type) {
        ActionsListDBHelper helper = new ActionsListDBHelper(activity);
        List<EventItem> rs = new ArrayList<EventItem>();
        try {
            // Items are read by event id and type, the same pair replaceActionsList deletes and
            // saves under.
            rs = helper.queryActionsByCategory(eventId, type);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            helper.close();
        }

        return rs;
    }

    /**
     * 保存视频新闻列表
     *
     * @param context
     * @param contents
     * @param catId
     */
    public static void replaceVideos(Context context, List<BaseModel> contents, int catId, String label) {
        VediosListDBHelper helper = new VediosListDBHelper(context);
        try {
            // The stored videos for catId are deleted before the new list is saved, so a failed
            // save leaves that column empty.
            helper.deleteByCatId(catId);
            helper.saveList(contents, catId, label);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            helper.close();
        }
    }

    /**
     * 判断新闻是否已经处理，缓存在数据库
     *
     * @param context 上下文
     * @param id      新闻id
     * @return
     */
    public static boolean isNewsDealt(Context context, int id) {
        NewsDealDBHelper helper = null;
        try {
            // The helper is created inside the try so a failing constructor is also caught; the
            // null check in finally covers that case.
            helper = new NewsDealDBHelper(context);
            if (helper.existsByContentId(id)) {
                // Returning here still runs the finally block, so the helper is closed before true
                // is returned.
                return true;
            }
        } catch (Exception ex) {
        } finally {
            if (helper != null) {
                helper.close();
            }
        }

        // Any exception is swallowed without printing, so a database failure reads as not dealt.
        return false;
    }

    /**
     * 获取专题幻灯片列表
     *
     * @param activity
     * @param specialItemId
     * @return
     */
    public static List<SpecialItem> getSpecialSlides(Activity activity, int specialItemId) {
        SpecialSlideListDBHelper helper = new SpecialSlideListDBHelper(activity);
        List<SpecialItem> rs = new ArrayList<SpecialItem>();
        try {
            // Reads the slides stored under the special id by replaceSpecialSlides.
            rs = helper.queryByCatId(specialItemId);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            helper.close();
        }

        return rs;
    }

    /**
     * 保存专题列表
     *
     * @param context
     * @param contents
     * @param catId
     */
    public static void replaceSpecials(Context context, List<BaseModel> contents, int catId, String label) {
        SpecialListDBHelper helper = new SpecialListDBHelper(context);
        try {
            // The old specials for catId are removed before saving, so the column holds only the
            // new list.
            helper.deleteByCatId(catId);
            helper.saveList(contents, catId, label);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            helper.close();
        }
    }

    /**
     * 获取文章内容
     *
     * @param context
     * @param id
     * @return
     */
    public static Article getArticle(Activity context, int id) {
        ArticleDBHelper helper = new ArticleDBHelper(context);
        // This stays null if getArticle throws; otherwise the helper's return value is passed
        // through.
        Article rs = null;
        try {
            rs = helper.getArticle(id);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            helper.close();
        }

        return rs;
    }

    /**
     * 保存专题幻灯片列表数据
     *
     * @param context
     * @param contents
     * @param specialId
     */
    public static void replaceSpecialSlides(Context context, List<BaseModel> contents, int specialId, String label) {
        SpecialSlideListDBHelper helper = new SpecialSlideListDBHelper(context);
        try {
            // No delete is made here, so rows already stored for specialId are removed only by
            // deleteSpecialSlides.
            helper.saveList(contents, specialId, label);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            helper.close();
        }
    }
}
