package com.drabetro.adapter;

import android.widget.BaseAdapter;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.BaseModel;

import java.util.List;

/**
 * 分页列表适配器基类：子类提供第一页和下一页的数据加载
 */
public abstract class BaseListAdapter extends BaseAdapter {

	/**
	 * 加载第一页
	 * 
	 * @param params 区分数据的参数，可为null
	 * @return 第一页的数据
	 */
	public abstract List<BaseModel> loadFirstPage(BaseModel params) throws NoMoreDataException;

	/**
	 * 加载下一页
	 * 
	 * @param params 区分数据的参数，可为null
	 * @return 下一页的数据
	 */
	public abstract List<BaseModel> loadNextPage(BaseModel params) throws NoMoreDataException;
}
