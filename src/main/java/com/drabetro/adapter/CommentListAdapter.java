/*
 * Backs a list of comments on one channel: it pages comment data from the engine returned by
 * DrabeTro.getEngine() and turns each TopicComment into a row with name, date, text, like count
 * and nested replies. loadFirstPage always asks for page 1. loadNextPage asks for the page held in
 * the page counter and then advances it, so paging restarts only when setPage is called. getView
 * reuses recycled rows through a CommentViewHolder kept in each row's tag.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.android.DrabeTro;
import com.drabetro.android.R;
import com.drabetro.ui.RankItemView;
import com.drabetro.model.BaseModel;
import com.drabetro.model.TopicComment;
import com.drabetro.util.CommonUtils;

import java.util.List;

public class CommentListAdapter extends BaseListAdapter {

	private Context context;
	/**
	 * Every entry must be a TopicComment, because getItemAt and getView cast without checking.
	 */
	private List<BaseModel> items;
	Activity activity;
	com.drabetro.api.DrabeTroApi app;
	int channelId;
	CommentListAdapter self;

	/**
	 * 构造函数，context(Activity)、context、items、channelId初始化
	 * @param activity
	 * @param context
	 * @param items
	 * @param channelId
	 */
	public CommentListAdapter(Activity activity, Context context,
			List<BaseModel> items, int channelId) {
		this.context = context;
		this.items = items;
		this.activity = activity;
		this.app = DrabeTro.getEngine();
		this.channelId = channelId;
		self = this;
	}

	/**
	 * 获取指定位置的项目
	 * @return 指定项目
	 */
	public TopicComment getItemAt(int position) {
		return (TopicComment) items.get(position);
	}
	
	/**
	 * 获取根评论的列表
	 */
	@Override
	public List<BaseModel> loadFirstPage(BaseModel params) {
		// The params argument is ignored; the request is always for page 1, with an empty final
		// argument.
		return app.getCommentPage(activity, channelId, 1, "");
		
	}
	
	/**
	 * 获取下一页评论
	 */
	@Override
	public List<BaseModel> loadNextPage(BaseModel parent) {
		 
		// Pages are fetched only while the page info for this channel reports selected; otherwise
		// null is returned and no request is made. page++ sends the current value and then
		// advances it, so starting from 2, successive calls fetch pages 2, 3 and 4.
		if(CommonUtils.getCommentPageInfo(activity, -6, channelId+"").isSelected())
			return app.getCommentPage(activity, channelId, page++, "");
		else 
			return null;
	}
	
	/**
	 * This is the next page to fetch; it starts at 2 because loadFirstPage already covers page 1.
	 */
	private int page = 2;
	/**
	 * 设置（翻页的）页数
	 *  @param page
	 */
	public void setPage(int page) {
		this.page = page;
	}
 

	/**
	 * 获取条目数
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * 获取item
	 */
	@Override
	public Object getItem(int position) {
		return this.getItemAt(position);
	}

	/**
	 * 获取id
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 返回条目显示的内容
	 */
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		final TopicComment commentItem = (TopicComment) items.get(position);
		CommentViewHolder holder = null;
		if (v == null) {
			holder = new CommentViewHolder(this);
			v = LayoutInflater.from(context).inflate(
					R.layout.comment_list_item_layout, null);
			holder.name = (TextView) v.findViewById(R.id.comment_item_name);
			holder.content = (TextView) v
					.findViewById(R.id.comment_item_content);
			holder.likes = (TextView) v.findViewById(R.id.comment_item_likes);
			holder.count = (TextView) v
					.findViewById(R.id.comment_item_info_count);
			holder.replies = (LinearLayout) v
					.findViewById(R.id.comment_item_content_replies);
			v.setTag(holder);
		} else {
			holder = (CommentViewHolder) v.getTag();
		}

		// A count of 0 hides the label, so a recycled row never shows the count of the comment it
		// held before. A count of 5 shows as "5 " followed by the approve string.
		if (commentItem.getSupports() == 0)
			holder.likes.setVisibility(View.GONE);
		else {
			holder.likes.setVisibility(View.VISIBLE);
			holder.likes.setText(commentItem.getSupports()+" "+activity.getString(R.string.approve));
		}

		holder.count.setText(commentItem.getDate());
		holder.content.setText(commentItem.getContent());
		holder.name.setText(commentItem.getNickname() + "[" + commentItem.getLocation()
				+ "]");
		if (!CommonUtils.isEmptyValue(commentItem.getFollowData())) {
			// Clearing first is needed because a recycled row still holds the reply views of its
			// previous comment.
			holder.replies.removeAllViews();
			holder.replies.setVisibility(View.VISIBLE);
			int length = commentItem.getFollowData().size();

			for (int i = 0; i < length; i++) {

				// Replies are taken from the last index down: for follow data [A, B, C], i=0 picks
				// C, i=1 picks B and i=2 picks A. Only A, which is added last, gets the true flag.
				TopicComment followItem = (TopicComment) commentItem
						.getFollowData().get(
								commentItem.getFollowData().size() - 1 - i);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				
				 
				View v2 = null; 
				if(i==length-1)
					v2 = new RankItemView(this.activity, null,
						followItem, i,true);
				else 
						v2 = new RankItemView(this.activity, null,
								followItem, i,false);
				
				 
					
				// Indent grows with each step: the three replies above get paddings of 0, 2 and 4
				// pixels on both sides.
				v2.setPadding(i*2, 0, i*2, 0);
				holder.replies.addView(v2, params);

			}
		} else
			holder.replies.setVisibility(View.GONE);

		return v;
	}

	 
}
