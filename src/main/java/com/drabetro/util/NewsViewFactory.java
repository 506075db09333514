/*
 * Builds news list item views for an adapter. createNewsItemView reads the item's style, title
 * line count and description settings, clamps them and maps them to a style number.
 * obtainStyleView, obtainMultiImageView and obtainBigImageView turn a style number into a view,
 * reusing convertView only when it already has that exact class and creating a new one otherwise.
 * The chosen view is then bound to the item. The cover image methods fill an ImageView from either
 * a network address or a local file path held in the item's thumb.
 */
package com.drabetro.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.drabetro.android.R;
import com.drabetro.android.pic.ImageOptions;
import com.drabetro.model.ArticleSummary;
import com.drabetro.cmsview.second.CmsLinearLayout;
import com.drabetro.cmsview.second.NewsItemBigImageViewOne;
import com.drabetro.cmsview.second.NewsItemBigImageViewTwo;
import com.drabetro.cmsview.second.NewsItemMultiImageViewOne;
import com.drabetro.cmsview.second.NewsItemMultiImageViewTwo;
import com.drabetro.cmsview.second.NewsItemMultiImageViewTwoEight;
import com.drabetro.cmsview.second.NewsItemMultiImageViewTwoFive;
import com.drabetro.cmsview.second.NewsItemMultiImageViewTwoFour;
import com.drabetro.cmsview.second.NewsItemMultiImageViewTwoNine;
import com.drabetro.cmsview.second.NewsItemMultiImageViewTwoSeven;
import com.drabetro.cmsview.second.NewsItemMultiImageViewTwoSix;
import com.drabetro.cmsview.second.NewsItemMultiImageViewZero;
import com.drabetro.cmsview.second.NewsItemStyleEight;
import com.drabetro.cmsview.second.NewsItemStyleFive;
import com.drabetro.cmsview.second.NewsItemStyleFour;
import com.drabetro.cmsview.second.NewsItemStyleOne;
import com.drabetro.cmsview.second.NewsItemStyleSeven;
import com.drabetro.cmsview.second.NewsItemStyleSix;
import com.drabetro.cmsview.second.NewsItemStyleThree;
import com.drabetro.cmsview.second.NewsItemStyleTwo;
import com.drabetro.cmsview.second.NewsItemThreeBigImageViewOne;
import com.drabetro.cmsview.second.NewsItemThreeBigImageViewTwo;

import java.io.File;

/**
 * 新闻项构建工具类、封装页面中新闻Item View的不同布局的工厂类
 * 
 *      1、加载不同样式的图片新闻布局； 
 *      2、加载不同类型的新闻项布局；
 *       
 */
public class NewsViewFactory {

	/**
	 * 多种模式的新闻项目构建工具，根据里面的参数，构建不同的新闻项目
	 * 
	 * @param context 上下文
	 * @param newsItem 新闻项
	 * @param convertView 重用的View
	 * @param isTwoTitle 是否有双标题
	 * @param debug 是否是调试状态
	 * @return 新闻项View
	 */
	public static View createNewsItemView(Activity context, ArticleSummary newsItem, View convertView, boolean isTwoTitle, boolean debug) {
		CmsLinearLayout result;
		/** 是否是列表样式 */
		boolean listStyle = newsItem.getStyle().equals("list");
		/** 判断是否有摘要和摘要的行数 */
		int descriptionNumber = newsItem.getDescriptionNumber();
		// Description lines are clamped to 0..2; for example 5 becomes 2 and -1 becomes 0.
		descriptionNumber = descriptionNumber > 2 ? 2 : descriptionNumber;
		descriptionNumber = descriptionNumber < 0 ? 0 : descriptionNumber;
		// A description counts only when its text is non-empty and the open flag is 1. With no
		// description, or zero lines, both values are reset, so the mapping below sees 0 lines.
		boolean hasDescription = !CommonUtils.isEmptyString(newsItem.getDescription()) && (newsItem.getDescriptionOpen() == 1);
		if (!hasDescription || descriptionNumber == 0) {
			descriptionNumber = 0;
			hasDescription = false;
		}
		/** 判断左上角标题的行数 */
		int titleLineNumber = newsItem.getTitleNumber() != 0 ? newsItem.getTitleNumber() : 1;
		// A title count of 0 became 1 above; here it is clamped to 1..3, so 7 becomes 3 and -2
		// becomes 1.
		titleLineNumber = titleLineNumber > 3 ? 3 : titleLineNumber;
		titleLineNumber = titleLineNumber < 1 ? 1 : titleLineNumber;
		if (listStyle) {
			int type = 1;
			// One title line gives style 1 with two description lines, 8 with one and 2 with none.
			// Two lines give 3, 7 or 2, and three lines give 6, 5 or 4. Example: three title lines
			// with a one-line description choose style 5.
			switch (titleLineNumber) {
			case 1:
				type = hasDescription ? (descriptionNumber == 2 ? 1 : 8): 2;
				break;
			case 2:
				type = hasDescription ? (descriptionNumber == 2 ? 3 : 7): 2;
				break;
			case 3:
				type = hasDescription ? (descriptionNumber == 2 ? 6 : 5) : 4;
				break;
			}

			result = obtainStyleView(context, convertView, type);
			result.bindNewsItemDetail(newsItem, true, false, debug, false, isTwoTitle);
		} else {
			// Items that are not list style use the multi image views, keyed by the same clamped
			// counts.
			result = obtainMultiImageView(context, convertView, descriptionNumber, titleLineNumber);
			// Items with model id 2 are bound with false as the second argument; every other item
			// is bound with true.
			if (newsItem.getModelId() == 2) {
				result.bindMultiNewsItem(newsItem, false, descriptionNumber, true, true);
			} else {
				result.bindMultiNewsItem(newsItem, true, descriptionNumber, true, true);
			}
		}

		return result;
	}

	/**
	 * 多种模式的新闻项目构建工具 根据里面的是否有图片的风格信息
	 * @param context 上下文
	 * @param newsItem 新闻项
	 * @param convertView 重用的View
	 * @param isTwoTitle 是否有双标题
	 * @param debug 是否是调试状态
	 * @param hasNoImage 是否有图片 true:无图，false:有图
	 * @return 新闻项View
	 */
	public static View createNewsItemViewWithFlags(Activity context, ArticleSummary newsItem, View convertView, boolean isTwoTitle, boolean hasNoImage, boolean debug) {
		CmsLinearLayout result;
		// With hasNoImage true the item always uses text style 1, ignoring its title and
		// description counts. Otherwise it goes through the full mapping in createNewsItemView.
		if (hasNoImage) {
			result = obtainStyleView(context, convertView, 1);
			result.bindNewsItemDetail(newsItem, true, true, isTwoTitle, false, debug);
		} else {
			result = (CmsLinearLayout) createNewsItemView(context, newsItem, convertView, debug, isTwoTitle);
		}
		return result;
	}

	/**
	 * 构建大图片模式的View
	 * 
	 * @param context 上下文
	 * @param newsItem 新闻项
	 * @param convertView 重用的View
	 * @return 新闻项View
	 */
	public static View createNewsView(Activity context, ArticleSummary newsItem, View convertView) {
		/** 是否是列表样式 */
		boolean listStyle = newsItem.getStyle().equals("list");

		/** 判断左上角标题的行数 */
		int titleLineNumber = newsItem.getTitleNumber() != 0 ? newsItem.getTitleNumber() : 1;
		// Title lines are clamped to 1..2 here, one less than the upper bound in
		// createNewsItemView.
		titleLineNumber = titleLineNumber > 2 ? 2: titleLineNumber;
		titleLineNumber = titleLineNumber < 1 ? 1 : titleLineNumber;
		int type = 1;
		// List style maps 1 and 2 title lines to big image types 1 and 2; other styles map them to
		// 6 and 7. Example: an item that is not list style with 2 title lines gets type 7.
		if (listStyle) {
			switch (titleLineNumber) {
				case 1:
					type = 1;
					break;
				case 2:
					type = 2;
					break;
				case 3:
					type = 2;
					break;
			}
		} else {
			switch (titleLineNumber) {
				case 1:
					type = 6;
					break;
				case 2:
					type = 7;
					break;
				case 3:
					type = 7;
					break;
			}
		}

		CmsLinearLayout result = obtainBigImageView(context, convertView, type);
		// A failing bind is printed, and the view is still returned.
		try {
			result.bindNewsItem(newsItem, false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 通过样式工厂方法，来得到不同样式的View，最终表现出不同的新闻项效果
	 * 
	 * @param context 上下文
	 * @param convertView 重用的View
	 * @param type 样式编号
	 * @return 新闻项View
	 */
	public static CmsLinearLayout obtainStyleView(Activity context, View convertView, int type) {
		CmsLinearLayout result;
		// Each case reuses convertView only when it is exactly that style class and otherwise
		// builds a new view. Types outside 1..8 fall back to style one.
		switch (type) {
		case 1:
			result = convertView instanceof NewsItemStyleOne ? (NewsItemStyleOne) convertView : new NewsItemStyleOne(context);
			break;
		case 2:
			result =  convertView instanceof NewsItemStyleTwo ? (NewsItemStyleTwo) convertView : new NewsItemStyleTwo(context);
			break;
		case 3:
			result = convertView instanceof NewsItemStyleThree ? (NewsItemStyleThree) convertView : new NewsItemStyleThree(context);
			break;
		case 4:
			result = convertView instanceof NewsItemStyleFour ? (NewsItemStyleFour) convertView : new NewsItemStyleFour(context);
			break;
		case 5:
			result = convertView instanceof NewsItemStyleFive ? (NewsItemStyleFive) convertView : new NewsItemStyleFive(context);
			break;
		case 6:
			result = convertView instanceof NewsItemStyleSix ? (NewsItemStyleSix) convertView : new NewsItemStyleSix(context);
			break;
		case 7:
			result = convertView instanceof NewsItemStyleSeven ? (NewsItemStyleSeven) convertView : new NewsItemStyleSeven(context);
			break;
		case 8:
			result = convertView instanceof NewsItemStyleEight ? (NewsItemStyleEight) convertView : new NewsItemStyleEight(context);
			break;
		default:
			result = convertView instanceof NewsItemStyleOne ? (NewsItemStyleOne) convertView : new NewsItemStyleOne(context);
			break;
		}
		return result;
	}

	/**
	 * 通过样式工厂方法，来得到不同样式的多图片新闻项View
	 * 
	 * @param context 上下文
	 * @param convertView 重用的View
	 * @param descriptionNumber 摘要行数
	 * @param titleLineNumber 标题行数
	 * @return 新闻项View
	 */
	
	public static CmsLinearLayout obtainMultiImageView(Activity context, View convertView, int descriptionNumber, int titleLineNumber) {
		// Counts become types 1..9. One title line gives 1, 2 or 3 for 0, 1 or 2 description
		// lines; two lines give 4, 5 or 6; three lines give 7, 8 or 9. Example: 2 title lines with
		// 1 description line give type 5.
		int type = 1;
		switch (titleLineNumber) {
		// With one title line, a description count other than 1 or 2 keeps the initial type 1.
		case 1:
			switch (descriptionNumber) {
			case 1:
				type = 2;
				break;
			case 2:
				type = 3;
				break;
			}
			break;
		case 2:
			switch (descriptionNumber) {
			case 0:
				type = 4;
				break;
			case 1:
				type = 5;
				break;
			case 2:
				type = 6;
				break;
			default:
				type = 4;
				break;

			}
			break;
		case 3:
			switch (descriptionNumber) {
			case 0:
				type = 7;
				break;
			case 1:
				type = 8;
				break;
			case 2:
				type = 9;
				break;
			default:
				type = 7;
				break;
			}
			break;
		}
		
		CmsLinearLayout result;
		// Types 1 to 9 map in order to the Zero, One, Two and TwoFour to TwoNine classes; any
		// other type falls back to Zero.
		switch (type) {
		case 1:
			result = convertView instanceof NewsItemMultiImageViewZero ? (NewsItemMultiImageViewZero) convertView : new NewsItemMultiImageViewZero(context);
			break;
		case 2:
			result = convertView instanceof NewsItemMultiImageViewOne ? (NewsItemMultiImageViewOne) convertView : new NewsItemMultiImageViewOne(context);
			break;
		case 3:
			result = convertView instanceof NewsItemMultiImageViewTwo ? (NewsItemMultiImageViewTwo) convertView : new NewsItemMultiImageViewTwo(context);
			break;
		case 4:
			result = convertView instanceof NewsItemMultiImageViewTwoFour ? (NewsItemMultiImageViewTwoFour) convertView : new NewsItemMultiImageViewTwoFour(context);
			break;
		case 5:
			result = convertView instanceof NewsItemMultiImageViewTwoFive ? (NewsItemMultiImageViewTwoFive) convertView : new NewsItemMultiImageViewTwoFive(context);
			break;
		case 6:
			result = convertView instanceof NewsItemMultiImageViewTwoSix ? (NewsItemMultiImageViewTwoSix) convertView : new NewsItemMultiImageViewTwoSix(context);
			break;
		case 7:
			result = convertView instanceof NewsItemMultiImageViewTwoSeven ? (NewsItemMultiImageViewTwoSeven) convertView : new NewsItemMultiImageViewTwoSeven(context);
			break;
		case 8:
			result = convertView instanceof NewsItemMultiImageViewTwoEight ? (NewsItemMultiImageViewTwoEight) convertView : new NewsItemMultiImageViewTwoEight(context);
			break;
		case 9:
			result = convertView instanceof NewsItemMultiImageViewTwoNine ? (NewsItemMultiImageViewTwoNine) convertView : new NewsItemMultiImageViewTwoNine(context);
			break;
		default:
			result = convertView instanceof NewsItemMultiImageViewZero ? (NewsItemMultiImageViewZero) convertView : new NewsItemMultiImageViewZero(context);
			break;
		}
		return result;
	}
	
	/**
	 * 加载新闻项目的封面图片，在不同条件下，图片的显示效果不同
	 * 
	 * @param newsItem 新闻项
	 * @param imageView 图片View
	 */
	public static void loadCoverImage(Context context, ArticleSummary newsItem, ImageView imageView) {
		try {
			// A thumb counts as remote when it contains http and not offline; anything else is
			// read as a local file path.
			if (newsItem.getThumb().contains("http") && !newsItem.getThumb().contains("offline")) {
				CommonUtils.displayImageWithFallback(context, newsItem.getThumb(), imageView, ImageOptions.getImageOptions(3), R.drawable.loadfail_single_default_bg);
			} else {
				// A missing local file shows the default failure image instead of leaving the view
				// as it was.
				File coverFile = new File(newsItem.getThumb());
				if (coverFile.exists()) {
					imageView.setImageBitmap(FileBitmapUtils.decodeSampledBitmap(coverFile));
				} else {
					imageView.setImageResource(R.drawable.loadfail_single_default_bg);
				}
			}
		} catch (Exception e) {
			// Any exception, such as a null thumb or a failing decode, retries through the network
			// loader with the same options and failure image.
			CommonUtils.displayImageWithFallback(context, newsItem.getThumb(), imageView, ImageOptions.getImageOptions(3), R.drawable.loadfail_single_default_bg);
		}
	}
	
	/**
	 * Same remote or local choice as loadCoverImage, but remote images go through the shared image
	 * loader with loadfail_default_bg as the failure image, and no context is needed.
	 */
	public static void loadCoverImageDefault(ArticleSummary newsItem, ImageView imageView) {
		try {
			if (newsItem.getThumb().contains("http") && !newsItem.getThumb().contains("offline")) {
				CommonUtils.displayImageByNetwork(CommonUtils.getImageLoader(), newsItem.getThumb(), imageView, CommonUtils.getImageOptions(R.drawable.loadfail_default_bg));
			} else {
				File coverFile = new File(newsItem.getThumb());
				if (coverFile.exists()) {
					imageView.setImageBitmap(FileBitmapUtils.decodeSampledBitmap(coverFile));
				} else {
					imageView.setImageResource(R.drawable.loadfail_default_bg);
				}
			}
		} catch (Exception e) {
			CommonUtils.displayImageByNetwork(CommonUtils.getImageLoader(), newsItem.getThumb(), imageView, CommonUtils.getImageOptions(R.drawable.loadfail_default_bg));
		}
	}
	
	/**
	 * 大图片型新闻的样式工厂方法，来得到不同样式的View
	 * 
	 * @param context 上下文
	 * @param convertView 重用的View
	 * @param type 样式编号
	 * @return 新闻项View
	 */
	public  static CmsLinearLayout obtainBigImageView(Activity context, View convertView, int type) {
		CmsLinearLayout result;
		// Only types 1, 2, 6 and 7 have their own views; every other value reuses or builds
		// NewsItemBigImageViewOne.
		switch (type) {
		case 1:
			result = convertView instanceof NewsItemBigImageViewOne ? (NewsItemBigImageViewOne) convertView : new NewsItemBigImageViewOne(context);
			break;
		case 2:
			result = convertView instanceof NewsItemBigImageViewTwo ? (NewsItemBigImageViewTwo) convertView : new NewsItemBigImageViewTwo(context);
			break;
			
		case 6:
			result = convertView instanceof NewsItemThreeBigImageViewOne ? (NewsItemThreeBigImageViewOne) convertView : new NewsItemThreeBigImageViewOne(context);
			break;
		case 7:
			result =  convertView instanceof NewsItemThreeBigImageViewTwo ? (NewsItemThreeBigImageViewTwo) convertView : new NewsItemThreeBigImageViewTwo(context);
			break;
		 
		default:
			result = convertView instanceof NewsItemBigImageViewOne ? (NewsItemBigImageViewOne) convertView : new NewsItemBigImageViewOne(context);
			break;
		}
		return result;
	}
	
	/**
	 * Same flow as loadCoverImage, but with image options 2 instead of 3, for big cover images.
	 */
	public static void loadBigCoverImage(Context context, ArticleSummary item, ImageView convertView) {
		try {
			if (item.getThumb().contains("http") && !item.getThumb().contains("offline")) {
				CommonUtils.displayImageWithFallback(context, item.getThumb(), convertView, ImageOptions.getImageOptions(2), R.drawable.loadfail_single_default_bg);
			} else {
				File coverFile = new File(item.getThumb());
				if (coverFile.exists()) {
					convertView.setImageBitmap(FileBitmapUtils.decodeSampledBitmap(coverFile));
				} else {
					convertView.setImageResource(R.drawable.loadfail_single_default_bg);
				}
			}
		} catch (Exception e) {
			CommonUtils.displayImageWithFallback(context, item.getThumb(), convertView, ImageOptions.getImageOptions(2), R.drawable.loadfail_single_default_bg);
		}
		
	}
	
}
