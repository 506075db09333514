/*
 * Binds a list of posts to rows. Each row shows the author's avatar, nickname and verified mark,
 * the relative time, text with highlighted links, topics and mentions, the origin, repost and
 * comment counts, up to three thumbnails and an optional link preview. A post with a source also
 * gets a nested block that renders the reposted post the same way. Click listeners are created on
 * every bind, so they refer to the post now shown rather than the one the recycled view held
 * before. Paging calls getWeiboList on the engine: the first page with empty cursor values, and
 * later pages with the last id and time from the previous result.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.android.DrabeTro;
import com.drabetro.android.R;
import com.drabetro.model.BaseModel;
import com.drabetro.model.Post;
import com.drabetro.model.CommentList;
import com.drabetro.model.WeiboUser;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeiboListAdapter extends BaseListAdapter {

	Activity activity;
	/**
	 * The caller owns this list; getCount and getView read it directly.
	 */
	private List<Post> posts;
	com.drabetro.api.DrabeTroApi app;

	/**
	 * These counts are forwarded unchanged to the detail screen by WeiboItemClickListener and are
	 * not shown in the rows.
	 */
	int followers;
	int following;

	public Post getItemAt(int position) {
		return posts.get(position);
	}

	public WeiboListAdapter(Activity activity, List<Post> posts, int follower,
			int following) {
		this.posts = posts;
		this.activity = activity;
		app = DrabeTro.getEngine();
		this.followers = follower;
		this.following = following;
	}

	@Override
	public List<BaseModel> loadFirstPage(BaseModel params) {
		// getWeiboList returns a single model, so the first page is a list of exactly one element
		// rather than a list of posts.
		List<BaseModel> ret = new ArrayList<BaseModel>();
		ret.add(app.getWeiboList("", ""));
		return ret;
	}

	@Override
	public List<BaseModel> loadNextPage(BaseModel parent) {
		// The parent must be the CommentList from the previous load, because its last id and time
		// form the cursor for the next request. Any other model type throws ClassCastException.
		CommentList cList = (CommentList) parent;
		List<BaseModel> ret = new ArrayList<BaseModel>();
		ret.add(app.getWeiboList(cList.getLastId(), cList.getLastTime()));
		return ret;
	}

	@Override
	public int getCount() {
		return posts.size();
	}

	@Override
	public Object getItem(int arg0) {
		return getItemAt(arg0);

	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {

		final WeiboListViewHolder holder;
		// Every post must carry a user, because getPhoto, getVip and getNickname are called on it.
		final Post Status = posts.get(arg0);
		final WeiboUser user = Status.getUser();
		// Child views are looked up only when a new row is inflated; a recycled row returns its
		// cached holder from the tag.
		if (arg1 == null) {
			holder = new WeiboListViewHolder(this);
			arg1 = LayoutInflater.from(activity).inflate(
					R.layout.weibo_list_item_layout, null);
			holder.nickname = (TextView) arg1
					.findViewById(R.id.weibo_item_nickname);
			holder.time = (TextView) arg1.findViewById(R.id.weibo_item_time);
			holder.content = (TextView) arg1
					.findViewById(R.id.weibo_item_content);
			holder.comeFrom = (TextView) arg1
					.findViewById(R.id.weibo_item_comeFrom);
			holder.repostCount = (TextView) arg1
					.findViewById(R.id.weibo_item_transmit_count);
			holder.commentCount = (TextView) arg1
					.findViewById(R.id.weibo_item_comment_count);
			holder.avatar = (ImageView) arg1
					.findViewById(R.id.weibo_item_avatar);
			holder.verifiedIcon = (ImageView) arg1
					.findViewById(R.id.weibo_item_verified_icon);

			holder.linkContainer = (RelativeLayout) arg1
					.findViewById(R.id.weibo_item_link_container);
			holder.linkImage = (ImageView) arg1
					.findViewById(R.id.weibo_item_link_image);
			holder.imageContainer = (LinearLayout) arg1
					.findViewById(R.id.weibo_item_image_container);
			holder.image1 = (ImageView) arg1
					.findViewById(R.id.weibo_item_image_1);
			holder.image2 = (ImageView) arg1
					.findViewById(R.id.weibo_item_image_2);
			holder.image3 = (ImageView) arg1
					.findViewById(R.id.weibo_item_image_3);

			holder.retweetContainer = (LinearLayout) arg1
					.findViewById(R.id.retweet_container);
			holder.retweetContent = (TextView) arg1
					.findViewById(R.id.retweet_content);

			holder.retweetLinkContainer = (RelativeLayout) arg1
					.findViewById(R.id.retweet_item_link_container);
			holder.retweetLinkImage = (ImageView) arg1
					.findViewById(R.id.retweet_item_link_image);
			holder.retweetImageContainer = (LinearLayout) arg1
					.findViewById(R.id.retweet_item_image_container);
			holder.retweetImage1 = (ImageView) arg1
					.findViewById(R.id.retweet_item_image_1);
			holder.retweetImage2 = (ImageView) arg1
					.findViewById(R.id.retweet_item_image_2);
			holder.retweetImage3 = (ImageView) arg1
					.findViewById(R.id.retweet_item_image_3);

			holder.retweetComeFrom = (TextView) arg1
					.findViewById(R.id.retweet_comeFrom);
			holder.retweetRepostCount = (TextView) arg1
					.findViewById(R.id.retweet_transmit_count);
			holder.retweetCommentCount = (TextView) arg1
					.findViewById(R.id.retweet_comment_count);
			arg1.setTag(holder);
		} else {
			holder = (WeiboListViewHolder) arg1.getTag();
		}
		// The listener is set on every bind, not only on inflation, so a recycled row opens the
		// post it now shows.
		arg1.setOnClickListener(new WeiboItemClickListener(this, Status));

		CommonUtils.displayImageByNetwork(CommonUtils.getImageLoader(),
				user.getPhoto(), holder.avatar,
				CommonUtils.getImageOptions(R.drawable.message_reply_background));
		// Only a vip value of 1 shows the verified icon. Resource 0 clears the background, so a
		// recycled row drops a mark left by an earlier post.
		if (user.getVip() == 1)
			holder.verifiedIcon
					.setBackgroundResource(R.drawable.weibo_verified_icon);
		else
			holder.verifiedIcon.setBackgroundResource(0);

		holder.nickname.setText(user.getNickname());
		try {
			// getCreated is parsed as an Integer and passed to formatTimeAgo. A value that does
			// not parse, or any other failure, leaves the time blank.
			holder.time
					.setText(TimeUtils.formatTimeAgo(Integer.valueOf(Status
							.getCreated())));
		} catch (Exception e) {
			holder.time.setText("");
		}

		try {
			Pattern p2 = Pattern
					.compile("((http://|https://){1}[\\w\\.\\-/:]+)|(#(.+?)#)|(@[\\u4e00-\\u9fa5\\w\\-]+)");
			Matcher m2 = p2.matcher(Status.getText());

			SpannableString s = new SpannableString(Status.getText());
			while (m2.find()) {

				String topicText = (s.toString().substring(m2.start(),
						m2.end()));
				// A match containing "http" gets a clickable LinkSpan that opens the URL. Topics
				// and mentions only get the highlight color and cannot be clicked.
				if (topicText.contains("http"))
					s.setSpan(new LinkSpan(topicText, activity), m2.start(),
							m2.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				else
					s.setSpan(new ForegroundColorSpan(Color.argb(255, 54, 108,
							142)), m2.start(), m2.end(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			holder.content.setText(s);

			// Linkify then adds its own web URL links to the displayed text.
			Linkify.addLinks(holder.content, Linkify.WEB_URLS);
		} catch (Exception e1) {
			// If building the spans fails, the raw text is shown without highlighting.
			holder.content.setText(Status.getText());

		}
		// A post whose own text is empty but which has a source shows the no-content string
		// instead of blank text.
		if (CommonUtils.isEmptyString(Status.getText())
				&& !CommonUtils.isEmptyValue(Status.getSource()))
			holder.content.setText(activity
					.getString(R.string.weibo_no_content));
		else
			holder.content.setVisibility(View.VISIBLE);
		holder.comeFrom.setText((activity.getString(R.string.weibo_come_from))
				+ Status.getFrom());
		holder.repostCount.setText(String.valueOf(Status.getReposts()));
		holder.commentCount.setText(String.valueOf(Status.getComments()));

		// A non-empty thumbnail shows the link preview. Its click listener is attached to the
		// image, not the container.
		if (!CommonUtils.isEmptyString(Status.getThumb())) {
			holder.linkContainer.setVisibility(View.VISIBLE);
			holder.linkImage
					.setOnClickListener(new WeiboLinkClickListener(this, Status));
			CommonUtils.displayImageByNetwork(CommonUtils.getImageLoader(),
					Status.getThumb(), holder.linkImage,
					CommonUtils.getImageOptions(R.drawable.default_weibo_ico));
		} else
			holder.linkContainer.setVisibility(View.GONE);

		try {

			// Up to three thumbnails are shown. With one or two images the unused slots are
			// hidden, and three or more fill all three slots, so with five images the last two are
			// dropped. A null image list throws inside the try, which hides the whole strip.
			if (Status.getImages().size() > 0) {
				holder.imageContainer.setVisibility(View.VISIBLE);
				switch (Status.getImages().size()) {
				case 1: {
					holder.image1.setVisibility(View.VISIBLE);
					CommonUtils.displayImageByNetwork(
							CommonUtils.getImageLoader(), Status.getImages()
									.get(0).getThumbUrl(), holder.image1,
							CommonUtils.getImageOptions(R.drawable.default_weibo_ico));
					holder.image2.setVisibility(View.GONE);
					holder.image3.setVisibility(View.GONE);
				}
					break;
				case 2: {
					holder.image1.setVisibility(View.VISIBLE);
					CommonUtils.displayImageByNetwork(
							CommonUtils.getImageLoader(), Status.getImages()
									.get(0).getThumbUrl(), holder.image1,
							CommonUtils.getImageOptions(R.drawable.default_weibo_ico));
					holder.image2.setVisibility(View.VISIBLE);
					CommonUtils.displayImageByNetwork(
							CommonUtils.getImageLoader(), Status.getImages()
									.get(1).getThumbUrl(), holder.image2,
							CommonUtils.getImageOptions(R.drawable.default_weibo_ico));
					holder.image3.setVisibility(View.GONE);
				}
					break;
				default: {
					holder.image1.setVisibility(View.VISIBLE);
					CommonUtils.displayImageByNetwork(
							CommonUtils.getImageLoader(), Status.getImages()
									.get(0).getThumbUrl(), holder.image1,
							CommonUtils.getImageOptions(R.drawable.default_weibo_ico));

					holder.image2.setVisibility(View.VISIBLE);
					CommonUtils.displayImageByNetwork(
							CommonUtils.getImageLoader(), Status.getImages()
									.get(1).getThumbUrl(), holder.image2,
							CommonUtils.getImageOptions(R.drawable.default_weibo_ico));

					holder.image3.setVisibility(View.VISIBLE);
					CommonUtils.displayImageByNetwork(
							CommonUtils.getImageLoader(), Status.getImages()
									.get(2).getThumbUrl(), holder.image3,
							CommonUtils.getImageOptions(R.drawable.default_weibo_ico));
				}
				}
			} else
				holder.imageContainer.setVisibility(View.GONE);

		} catch (Exception e) {
			holder.imageContainer.setVisibility(View.GONE);
		}

		// The repost block appears only when there is a source with non-empty text; a source with
		// empty text hides the block just as no source does.
		if (!CommonUtils.isEmptyValue(Status.getSource())
				&& !CommonUtils.isEmptyString(Status.getSource().getText())) {
			holder.retweetContainer.setVisibility(View.VISIBLE);
			// Prefixing "@nickname:" makes the pattern highlight the source author as a mention.
			// For nickname "amy" and text "ok", the string is "@amy:ok", and "@amy" is colored
			// because the colon ends the match.
			String text = "@" + Status.getSource().getUser().getNickname()
					+ ":" + Status.getSource().getText();
			try {
				Pattern p2 = Pattern
						.compile("((http://|https://){1}[\\w\\.\\-/:]+)|(#(.+?)#)|(@[\\u4e00-\\u9fa5\\w\\-]+)");
				Matcher m2 = p2.matcher(text);

				SpannableString s = new SpannableString(text);
				while (m2.find()) {

					String topicText = (s.toString().substring(m2.start(),
							m2.end()));
					if (topicText.contains("http"))
						s.setSpan(
								new LinkSpan(topicText, activity),
								m2.start(),
								m2.end(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					else
						s.setSpan(new ForegroundColorSpan(Color.argb(255, 54,
								108, 142)), m2.start(), m2.end(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				holder.retweetContent.setText(s);

				Linkify.addLinks(holder.retweetContent, Linkify.WEB_URLS);
			} catch (Exception e1) {
				holder.retweetContent.setText(text);

			}
			// The repost thumbnail uses RetweetLinkClickListener, which opens the source post's
			// URL, and it uses a different placeholder drawable from the main link preview.
			if (!CommonUtils.isEmptyString(Status.getSource().getThumb())) {
				holder.retweetLinkContainer.setVisibility(View.VISIBLE);
				holder.retweetLinkImage
						.setOnClickListener(new RetweetLinkClickListener(this, Status));
				CommonUtils.displayImageByNetwork(CommonUtils.getImageLoader(),
						Status.getSource().getThumb(),
						holder.retweetLinkImage,
						CommonUtils.getImageOptions(R.drawable.message_reply_background));
			} else
				holder.retweetLinkContainer.setVisibility(View.GONE);
			try {
				// The same one, two or three slot rule as the post's own images applies here to
				// the source post's images.
				if (Status.getSource().getImages().size() > 0) {
					holder.retweetImageContainer.setVisibility(View.VISIBLE);
					switch (Status.getSource().getImages().size()) {
					case 1: {
						holder.retweetImage1.setVisibility(View.VISIBLE);
						CommonUtils.displayImageByNetwork(CommonUtils
								.getImageLoader(), Status.getSource()
								.getImages().get(0).getThumbUrl(),
								holder.retweetImage1, CommonUtils.getImageOptions(R.drawable.default_weibo_ico));
						holder.retweetImage2.setVisibility(View.GONE);
						holder.retweetImage3.setVisibility(View.GONE);
					}
						break;
					case 2: {
						holder.retweetImage1.setVisibility(View.VISIBLE);
						CommonUtils.displayImageByNetwork(CommonUtils
								.getImageLoader(), Status.getSource()
								.getImages().get(0).getThumbUrl(),
								holder.retweetImage1, CommonUtils.getImageOptions(R.drawable.default_weibo_ico));
						holder.retweetImage2.setVisibility(View.VISIBLE);
						CommonUtils.displayImageByNetwork(CommonUtils
								.getImageLoader(), Status.getSource()
								.getImages().get(1).getThumbUrl(),
								holder.retweetImage2, CommonUtils.getImageOptions(R.drawable.default_weibo_ico));
						holder.retweetImage3.setVisibility(View.GONE);
					}
						break;
					default: {
						holder.retweetImage1.setVisibility(View.VISIBLE);
						CommonUtils.displayImageByNetwork(CommonUtils
								.getImageLoader(), Status.getSource()
								.getImages().get(0).getThumbUrl(),
								holder.retweetImage1, CommonUtils.getImageOptions(R.drawable.default_weibo_ico));

						holder.retweetImage2.setVisibility(View.VISIBLE);
						CommonUtils.displayImageByNetwork(CommonUtils
								.getImageLoader(), Status.getSource()
								.getImages().get(1).getThumbUrl(),
								holder.retweetImage2, CommonUtils.getImageOptions(R.drawable.default_weibo_ico));

						holder.retweetImage3.setVisibility(View.VISIBLE);
						CommonUtils.displayImageByNetwork(CommonUtils
								.getImageLoader(), Status.getSource()
								.getImages().get(2).getThumbUrl(),
								holder.retweetImage3, CommonUtils.getImageOptions(R.drawable.default_weibo_ico));
					}
					}
				} else
					holder.retweetImageContainer.setVisibility(View.GONE);

			} catch (Exception e) {
				holder.retweetImageContainer.setVisibility(View.GONE);
			}
			// The origin and both counts come from the source post, not the outer post.
			holder.retweetComeFrom
					.setText((activity.getString(R.string.weibo_come_from))
							+ Status.getSource().getFrom());
			holder.retweetRepostCount.setText(String.valueOf(Status.getSource()
					.getReposts()));
			holder.retweetCommentCount.setText(String.valueOf(Status.getSource()
					.getComments()));
		} else
			holder.retweetContainer.setVisibility(View.GONE);

		return arg1;
	}

	boolean enabled = true;
}
