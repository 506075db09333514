/*
 * Backs a drag-to-reorder grid of Category items laid out three per row. The grid and its
 * listeners call moveItem, removeItem and addItem while the user edits, and setEditable together
 * with dragPosition hides the cell being dragged. Every reorder or add sets the public changed
 * flag. For type 1 the first item is pinned: it cannot be moved and is rendered through a cached
 * view.
 */
package com.drabetro.view.drag;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabetro.android.R;
import com.drabetro.db.DbFacade;
import com.drabetro.model.Category;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ToastUtils;

import java.util.List;

public class ChannelGridAdapter extends BaseAdapter {
	/**
	 * Set by swapItem and addItem and never reset in this class.
	 */
	public boolean changed = false;
	private ColorStateList selectedTextColor;
	private ColorStateList normalTextColor;
	private List<Category> items;
	/**
	 * Position whose cell getView hides while editing is on. moveItem sets it from the drop
	 * position.
	 */
	public int dragPosition;
	private Activity activity;
	private TextView titleView;
	private boolean dragging;
	private View headerView = null;
	private boolean headerInflated = false;
	private int rowCount;
	private int type;

	public ChannelGridAdapter(Activity activity, List<Category> items, int type) {
		this.activity = activity;
		this.items = items;
		// 每行3个
		rowCount = (items.size() - 1) / 3 + 1;
		this.type = type;
		
		Resources resources = activity.getBaseContext().getResources();
		selectedTextColor = resources.getColorStateList(R.color.drag_textview_color);
		normalTextColor = resources.getColorStateList(R.color.drag_textview_normal_color);
	}

	private void swapItem(int oldPosition, int newPosition,Object oldObject) {
		// Inserts a second reference to oldObject and then removes the original. When moving
		// forward, the insert goes one slot further because the old entry still sits before it.
		// Example with [A,B,C,D], moving 1 to 2: add at 3 gives [A,B,C,B,D], then removing 1 gives
		// [A,C,B,D]. Moving 2 to 0: add at 0 gives [C,A,B,C,D], then removing 3 gives [C,A,B,D].
		if (oldPosition < newPosition) {
			// 向右挪的有效值
			items.add(newPosition + 1, (Category) oldObject);
			items.remove(oldPosition);
		} else {
			items.add(newPosition, (Category) oldObject);
			items.remove(oldPosition + 1);
		}
		changed = true;
	}
	
	public Category removeItem(int position) {
		Category category = (Category) getItem(position);
		// The first item is removed only when its visible flag is 0; otherwise a toast refuses the
		// removal. The category is returned in both cases.
		if (position != 0) {
			items.remove(position);
		} else {
			if (category.getVisible() == 0) {
				items.remove(position);
			} else {
				ToastUtils.showLongToastText(activity, "头条不可以移动");
			}
		}
		return category;
	}

	public void moveItem(int fromPos, int toPos, int dropPosition) {
		dragPosition = dropPosition;
		Object object = getItem(fromPos);
		// 涉及第一个位置时
		if (toPos == 0 || fromPos == 0) {
			//不能移动头条
			if (type == 1) {
				ToastUtils.showLongToastText(activity, "头条不可以移动");
			} else {
				swapItem(fromPos, toPos, object);
			}
		} else {
			swapItem(fromPos, toPos, object);
		}
	}

	public void addItem(Category category) {
		if(!CommonUtils.isEmptyValue(category)) {
			items.add(category);
			// 切换可见状态并保存
			if (category.getVisible() == 0) {
				category.setVisible(1);
				DbFacade.updateColumn(activity, category.getClassifyId(), 1, category.getType());
			} else {
				category.setVisible(0);
				DbFacade.updateColumn(activity, category.getClassifyId(), 0, category.getType());
			}
			changed = true;
		}
	}

	public void setEditable(boolean mode) {
		dragging = mode;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call; convertView is not reused.
		View view = LayoutInflater.from(activity).inflate(R.layout.drag_grid_item, null);
		titleView = (TextView) view.findViewById(R.id.grid_text);
		titleView.setText(items.get(position).getName() + "");
		if (dragging && position == dragPosition) {
			view.setVisibility(View.INVISIBLE);
		}
		if (type == 0) {
			titleView.setBackgroundResource(R.color.drag_stroke);
		} else {
			// 不是第一个的时候, 改变按钮样式
			titleView.setBackgroundResource(R.color.drag_text);
			// For any type other than 0, position 0 is built once and that same view is returned
			// on later calls. It therefore keeps its first layout params and skips the dragging
			// check on those later calls.
			if (position == 0 && headerInflated) {
				return headerView;
			} else if (position == 0) {
				headerInflated = true;
			}
			if (position == 0) {
				headerView = view;
			}
		}
		// Width comes from DragGridView.defaultItemWidth, and height is 60 dp converted to pixels.
		view.setLayoutParams(new AbsListView.LayoutParams(DragGridView.defaultItemWidth, (int) CommonUtils.dpToPxCompat(
				60.0F, activity)));
		return view;
	}
}
