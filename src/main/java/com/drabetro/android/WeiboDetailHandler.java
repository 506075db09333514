/*
 * Draws a post's detail screen and its comment list on the main thread from posted messages,
 * reading the post, counters and views held by DrabeTroWeiboDetail. Message 1 fills the author
 * header, the post body with colored or linked spans, its video thumbnail and image strip, and the
 * same parts for any reposted source. It then builds the comment adapter and starts a pull
 * refresh. The other codes update the comment list, the progress bar and the refresh button after
 * each page or failure.
 */
package com.drabetro.android;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.LinearLayout;

import com.drabetro.adapter.PictureAdapter;
import com.drabetro.adapter.WeiboAdapter;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class WeiboDetailHandler extends Handler {
    final DrabeTroWeiboDetail detail;

    WeiboDetailHandler(DrabeTroWeiboDetail weiboDetailActivity) {
        this.detail = weiboDetailActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The refresh button is hidden for every message; only message 4 shows it again.
        this.detail.refreshButton.setVisibility(View.GONE);
        switch (msg.what) {
            case 1:
                CommonUtils.displayImageByNetwork(CommonUtils.getImageLoader(),
                        this.detail.weibo.getUser().getPhoto(), this.detail.avatarImage,
                        CommonUtils.getImageOptions(R.drawable.app_icon));
                this.detail.nameText.setText(this.detail.weibo
                        .getUser().getNickname());
                // Follower and following counts come from the screen's own fields, not from the
                // post's user, each with a fixed suffix.
                this.detail.fansText.setText(this.detail.followers + "听众");
                this.detail.followText.setText(this.detail.following + "收听");
                // A vip value of exactly 1 sets the icon_weiborz background; any other value
                // clears it with resource id 0.
                if (this.detail.weibo.getUser()
                        .getVip() == 1) {
                    this.detail.headerImage
                            .setBackgroundResource(R.drawable.icon_weiborz);
                } else {
                    this.detail.headerImage.setBackgroundResource(0);
                }
                try {
                    // links, #topics# and @mentions
                    Pattern pattern = Pattern
                            .compile("((http://|https://){1}[\\w\\.\\-/:]+)|(#(.+?)#)|(@[\\u4e00-\\u9fa5\\w\\-]+)");
                    // Matches are found left to right. They are http or https URLs made of word
                    // characters, dots, hyphens, slashes and colons; #...# spans, taken as short
                    // as possible; and @ followed by CJK ideographs, word characters or hyphens.
                    Matcher matcher = pattern
                            .matcher(this.detail.weibo.getText());
                    SpannableString spannableString = new SpannableString(
                            this.detail.weibo.getText());
                    // Each match is checked for "http" anywhere inside it, so a #topic# that
                    // contains http also gets an InternalLinkSpan instead of the color.
                    while (matcher.find()) {
                        String splitStr = spannableString.toString()
                                .substring(matcher.start(), matcher.end());
                        if (splitStr.contains("http")) {
                            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a match
                            // out of the span.
                            spannableString.setSpan(new InternalLinkSpan(splitStr,
                                            this.detail.activity), matcher.start(),
                                    matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            // Topics and mentions get only a fully opaque foreground color, with
                            // no click span.
                            spannableString
                                    .setSpan(
                                            new ForegroundColorSpan(
                                                    Color.argb(255, 54, 108, 142)),
                                            matcher.start(), matcher.end(),
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    this.detail.contentView.setText(spannableString);
                    Linkify.addLinks(this.detail.contentView, 1);
                } catch (Exception e) {
                    // Any exception while building spans falls back to the unspanned text.
                    this.detail.contentView.setText(this.detail.weibo.getText());
                }
                // A repost with no text of its own shows the fixed placeholder string. Otherwise
                // the body view is made visible; the placeholder path leaves its visibility
                // unchanged.
                if (CommonUtils.isEmptyString(this.detail.weibo.getText())
                        && !CommonUtils
                        .isEmptyValue(this.detail.weibo.getSource())) {
                    this.detail.contentView.setText("转发微博");
                } else {
                    this.detail.contentView.setVisibility(View.VISIBLE);
                }
                // Without a thumbnail the video block is hidden; with one, tapping it opens the
                // link-detail screen through WeiboVideoClickListener.
                if (CommonUtils.isEmptyString(this.detail.weibo.getThumb())) {
                    this.detail.videoLayout.setVisibility(View.GONE);
                } else {
                    this.detail.videoLayout.setVisibility(View.VISIBLE);
                    this.detail.videoLayout.setOnClickListener(new WeiboVideoClickListener(this));
                    CommonUtils.displayImageByNetwork(CommonUtils.getImageLoader(), this.detail.weibo
                            .getThumb(), this.detail.videoImage, CommonUtils.getImageOptions(R.drawable.default_image));
                }
                try {
                    // Images sit in one row: each column is 120 wide with 6 of spacing, so the
                    // grid is 126 wide per image (378 for three images), and the column count
                    // equals the image count.
                    if (this.detail.weibo.getImages().size() > 0) {
                        this.detail.pictureGrid.setVisibility(View.VISIBLE);
                        this.detail.pictureGrid
                                .setStretchMode(0);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                126 * this.detail.weibo
                                        .getImages().size(),
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        this.detail.pictureGrid
                                .setLayoutParams(layoutParams);
                        this.detail.pictureGrid.setColumnWidth(120);
                        this.detail.pictureGrid
                                .setHorizontalSpacing(6);
                        this.detail.pictureGrid
                                .setNumColumns(this.detail.weibo
                                        .getImages().size());
                        this.detail.pictureGrid.setAdapter(new PictureAdapter(
                                this.detail.activity, this.detail.weibo
                                .getImages()));
                    } else {
                        this.detail.pictureGrid.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // A null image list or any other failure here hides the grid.
                    this.detail.pictureGrid.setVisibility(View.GONE);
                }
                // The repost block appears only when a source post exists and has non-empty text.
                if (!CommonUtils.isEmptyValue(this.detail.weibo.getSource())
                        && !CommonUtils.isEmptyString(this.detail.weibo
                        .getSource().getText())) {
                    this.detail.repostLayout.setVisibility(View.VISIBLE);
                    // Prefixing "@" and the source author's nickname lets the pattern color that
                    // name like any mention, when its characters fit the mention rule.
                    String content = "@" + this.detail.weibo
                            .getSource().getUser().getNickname()
                            + ":" + this.detail.weibo.getSource().getText();
                    try {
                        Pattern pattern = Pattern
                                .compile("((http://|https://){1}[\\w\\.\\-/:]+)|(#(.+?)#)|(@[\\u4e00-\\u9fa5\\w\\-]+)");
                        Matcher matcher = pattern
                                .matcher(content);
                        SpannableString spannableString = new SpannableString(
                                content);
                        // Spanning follows the same rules as the body above, including the http
                        // check and the fallback to plain text.
                        while (matcher.find()) {
                            String splitStr = spannableString.toString()
                                    .substring(matcher.start(), matcher.end());
                            if (splitStr
                                    .contains("http")) {
                                spannableString
                                        .setSpan(
                                                new InternalLinkSpan(
                                                        splitStr,
                                                        this.detail.activity),
                                                matcher.start(), matcher.end(),
                                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                spannableString
                                        .setSpan(
                                                new ForegroundColorSpan(
                                                        Color.argb(255, 54,
                                                                108, 142)),
                                                matcher.start(), matcher.end(),
                                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                        this.detail.retweetContentView.setText(spannableString);
                        Linkify.addLinks(this.detail.retweetContentView, 1);
                    } catch (Exception e) {
                        this.detail.retweetContentView.setText(content);
                    }
                    // The source's video block mirrors the main one, but its click opens the
                    // source's video through RetweetLinkClickListener.
                    if (CommonUtils.isEmptyString(this.detail.weibo
                            .getSource().getThumb())) {
                        this.detail.retweetVideoLayout.setVisibility(View.GONE);
                    } else {
                        this.detail.retweetVideoLayout.setVisibility(View.VISIBLE);
                        this.detail.retweetVideoLayout
                                .setOnClickListener(new RetweetLinkClickListener(this));
                        CommonUtils.displayImageByNetwork(CommonUtils.getImageLoader(), this.detail.weibo
                                        .getSource().getThumb(),
                                this.detail.repostImage, CommonUtils.getImageOptions(R.drawable.default_image));
                    }
                    try {
                        // The source's image strip uses the same 126-per-image width as the main
                        // strip.
                        if (this.detail.weibo
                                .getSource().getImages().size() > 0) {
                            this.detail.retweetPictureGrid
                                    .setVisibility(View.VISIBLE);
                            this.detail.retweetPictureGrid
                                    .setStretchMode(0);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    126 * this.detail.weibo
                                            .getSource().getImages().size(),
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            this.detail.retweetPictureGrid
                                    .setLayoutParams(lp);
                            this.detail.retweetPictureGrid
                                    .setColumnWidth(120);
                            this.detail.retweetPictureGrid
                                    .setHorizontalSpacing(6);
                            this.detail.retweetPictureGrid
                                    .setNumColumns(this.detail.weibo
                                            .getSource().getImages()
                                            .size());
                            this.detail.retweetPictureGrid
                                    .setAdapter(new PictureAdapter(
                                            this.detail.activity,
                                            this.detail.weibo
                                                    .getSource().getImages()));
                        } else {
                            this.detail.retweetPictureGrid.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        this.detail.retweetPictureGrid.setVisibility(View.GONE);
                    }
                    // The origin and counter texts are built by string concatenation, so a null
                    // origin shows as the word null.
                    this.detail.retweetSourceView.setText("来自"
                            + this.detail.weibo.getSource().getFrom());
                    this.detail.retweetRepostCountView
                            .setText("" + this.detail.weibo
                                    .getSource().getReposts());
                    this.detail.retweetCommentCountView
                            .setText("" + this.detail.weibo
                                    .getSource().getComments());
                } else {
                    // Without a source, or without source text, the whole repost block is hidden.
                    this.detail.repostLayout.setVisibility(View.GONE);
                }
                // The post's own origin and counters are filled whether or not the repost block is
                // shown.
                this.detail.sourceText.setText("来自" + this.detail.weibo.getFrom());
                this.detail.repostCountView.setText("" + this.detail.weibo.getReposts());
                this.detail.commentCountView.setText("" + this.detail.weibo.getComments());

                // Each time the post is drawn, a fresh WeiboAdapter is built over the shared
                // weiboComments list, keyed by the post id.
                this.detail.commentAdapter = new WeiboAdapter(
                        this.detail.weibo.getId(),
                        this.detail.activity, this.detail.weiboComments);
                this.detail.listView.setAdapter(this.detail.commentAdapter);
                this.detail.commentAdapter.notifyDataSetChanged();
                // The pull refresh starts only after the header and the adapter are in place,
                // called with true and 50.
                this.detail.pullListView.doPullRefreshing(true, 50);
                return;
            case 2:
                // Message 2 marks the end of the comments and rebuilds the adapter over the
                // current weiboComments.
                this.detail.noMoreData = true;
                this.detail.progressBar.setVisibility(View.GONE);
                this.detail.commentAdapter = new WeiboAdapter(
                        this.detail.weibo.getId(),
                        this.detail.activity, this.detail.weiboComments);
                this.detail.listView.setAdapter(this.detail.commentAdapter);
                this.detail.commentAdapter.notifyDataSetChanged();
                return;
            case 3:
                // Message 3 only notifies the existing adapter, so message 1 or 2 must have built
                // it first.
                this.detail.progressBar.setVisibility(View.GONE);
                this.detail.commentAdapter.notifyDataSetChanged();
                return;
            case 4:
                // Message 4 reports a network failure and brings back the refresh button hidden at
                // the top.
                this.detail.progressBar.setVisibility(View.GONE);
                this.detail.refreshButton.setVisibility(View.VISIBLE);
                ToastUtils.showLongToastRes(this.detail.activity,
                        R.string.drabetro_network_exception);
                return;
            case 6:
                // Message 6 marks the end of the comments without touching the adapter.
                this.detail.progressBar.setVisibility(View.GONE);
                this.detail.noMoreData = true;
                return;
            case 7:
                // Message 7 reports a failure, ends both pull directions and then stamps the
                // refresh time.
                ToastUtils.showLongToastRes(this.detail.activity,
                        R.string.drabetro_network_exception);
                this.detail.pullListView.onPullDownRefreshComplete();
                this.detail.pullListView.onPullUpRefreshComplete();
                this.detail.refreshUpdateTime();
                return;
            default:
                return;
        }
    }

}
