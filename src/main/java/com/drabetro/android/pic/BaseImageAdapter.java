package com.drabetro.android.pic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseImageAdapter<T> extends BaseAdapter {
	// 上下文
	protected Context context;
	// 数据
	protected List<T> items = new LinkedList<T>();
	// 加载器
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public void setData(Context context, List<T> items) {
		this.context = context;
		if (items != null) {
			this.items = items;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return position > items.size() - 1 ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获得视图，交由子类创建
	 * 
	 * @param position
	 *            索引位置
	 * @param convertView
	 *            视图容器
	 * @param parent
	 *            父视图
	 * @return 创建后的视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createItemView(position, convertView, parent);
	}

	/**
	 * 获得视图
	 * 
	 * @param position
	 *            索引位置
	 * @param convertView
	 *            视图容器
	 * @param parent
	 *            父视图
	 * @return 创建后的视图
	 */
	protected abstract View createItemView(final int position,
			View convertView, ViewGroup parent);

}
