/*
 * Lists Comment items, each showing the author's photo, nickname, VIP badge, relative creation
 * time and text, with links, #topics# and @mentions coloured. Paging requests go to the engine by
 * keyword: loadFirstPage asks with empty cursor values, and loadNextPage takes the last id and
 * last time from the PostCommentList it is given. Both return a one-element list wrapping the
 * fetched result. Rows are recycled through WeiboViewHolder, and position 0 is never enabled.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.android.DrabeTro;
import com.drabetro.android.R;
import com.drabetro.api.DrabeTroApi;
import com.drabetro.model.BaseModel;
import com.drabetro.model.Comment;
import com.drabetro.model.PostCommentList;
import com.drabetro.model.WeiboUser;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeiboAdapter extends BaseListAdapter {

	DrabeTroApi repository;
	boolean showHeader = true;
	Activity activity;
	private List<Comment> items;
	private String keyword;

	public WeiboAdapter(String term, Activity activity, List<Comment> items) {
		this.items = items;
		this.activity = activity;
		this.repository = DrabeTro.getEngine();
		this.keyword = term;
	}

	public Comment getItemAt(int position) {
		return (Comment) this.items.get(position);
	}

	@Override
	public List<BaseModel> loadFirstPage(BaseModel model) {
		List<BaseModel> list = new ArrayList<BaseModel>();

		list.add(repository.getWeiboComments(keyword, "", ""));
		return list;
	}

	@Override
	public List<BaseModel> loadNextPage(BaseModel model) {
		// The model must be a PostCommentList, otherwise the cast throws; its last id and time
		// become the cursor for the next request.
		PostCommentList commentList = (PostCommentList) model;
		List<BaseModel> list = new ArrayList<BaseModel>();

		list.add(repository.getWeiboComments(keyword, commentList.getLastId(),
				commentList.getLastTime()));
		return list;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Comment item = (Comment) items.get(position);
		WeiboUser user = item.getUser();
		WeiboViewHolder holder;
		if (view == null) {
			holder = new WeiboViewHolder(this);

			view = LayoutInflater.from(activity).inflate(R.layout.weiboitem,null);
			holder.badgeView = (ImageView) view.findViewById(R.id.spinner);
			holder.avatarView = (ImageView) view.findViewById(R.id.avatar);
			holder.contentText = (TextView) view.findViewById(R.id.content);
			holder.countText = (TextView) view.findViewById(R.id.count);
			holder.bodyText = (TextView) view.findViewById(R.id.textBody);
			view.setTag(holder);
		} else {
			holder = (WeiboViewHolder) view.getTag();
		}

		holder.badgeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		CommonUtils.displayImageByNetwork(CommonUtils.getImageLoader(), user.getPhoto(),
				holder.badgeView,CommonUtils.getImageOptions(R.drawable.loading_small));
		holder.contentText.setText(user.getNickname());
		// Only vip value 1 gets the badge. Otherwise, clearing the background with 0 stops a
		// recycled row from keeping the badge.
		if (user.getVip() == 1) {
			holder.avatarView.setBackgroundResource(R.drawable.ico_vip);
		} else {
			holder.avatarView.setBackgroundResource(0);
		}
		try {
			// created is parsed as an integer for formatTimeAgo; if parsing or formatting throws,
			// the time text is left empty.
			holder.countText.setText(TimeUtils.formatTimeAgo(Integer.valueOf(item.getCreated())));
		} catch (Exception e) {
			holder.countText.setText("");
		}
		try {
			// highlight links, #topics# and @mentions
			Pattern p = Pattern.compile("((http://|https://){1}[\\w\\.\\-/:]+)|(#(.+?)#)|(@[\\u4e00-\\u9fa5\\w\\-]+)");
			Matcher m = p.matcher(item.getText());
			SpannableString s = new SpannableString(item.getText());
		

			while (m.find()) {
				// Every match gets the same opaque colour (54, 92, 124) over its exact
				// start-to-end range.
				s.setSpan(new ForegroundColorSpan(Color.argb(255, 54, 92, 124)), m.start(), m.end(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			holder.bodyText.setText(s);

		} catch (Exception ex) {
			holder.bodyText.setText(item.getText());
		}

		return view;
	}

	@Override
	public boolean isEnabled(int position) {
		// Row 0 cannot be clicked or selected; other positions defer to the base behaviour.
		if (position == 0) {
			return false;
		}

		else {

			return super.isEnabled(position);
		}
	}

}
