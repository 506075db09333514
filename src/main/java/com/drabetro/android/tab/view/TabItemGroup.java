/*
 * Horizontal bottom tab bar built from Link items: addItem inflates one equally weighted cell for
 * each link with a non-empty URL and records that cell's icon and label views in parallel lists.
 * Each cell's view id is its index in those lists. A click therefore maps straight back to a
 * position, recolors every cell through setSelected, and reports the cell, the index and the Link
 * to the registered listener.
 */
package com.drabetro.android.tab.view;

import com.drabetro.android.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.model.Link;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ThemeHelper;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class TabItemGroup extends LinearLayout implements View.OnClickListener {
    private OnItemChangeListener itemChangeListener;
    /**
     * itemViews, iconViews and nameViews grow together in createItemView, so index i in each list
     * refers to the same cell.
     */
    private ArrayList<LinearLayout> itemViews;
    private ArrayList<TextView> iconViews;
    private ArrayList<TextView> nameViews;

    /**
     * Highlight color for the selected cell's icon and label, read from the theme once in init.
     */
    private int selectedColor;

    public TabItemGroup(Context context) {
        super(context);
        init();
    }

    public TabItemGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabItemGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        selectedColor = ThemeHelper.getThemeIconRes(getContext());
        setOrientation(LinearLayout.HORIZONTAL);
        itemViews = new ArrayList<LinearLayout>();
        iconViews = new ArrayList<TextView>();
        nameViews = new ArrayList<TextView>();
    }

    private LinearLayout createItemView(Link item) {
        LinearLayout itemView = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.bottom_tab_item_view, null);
        itemView.setLayoutParams(
                new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        itemView.setOnClickListener(this);
        // The id equals the index this cell will get in itemViews, because the add happens below.
        // onClick relies on this to look the cell up.
        itemView.setId(itemViews.size());
        TextView iconView = (TextView) itemView.findViewById(R.id.itemIcon);
        iconViews.add(iconView);

        // Two URLs get fixed font icons tinted with the normal tab color. Every other URL gets its
        // icon from ThemeHelper.getTabIcon.
        if ("app:find".equals(item.getUrl())) {
            ThemeHelper.setIconTextWithColor(getContext(), iconView, R.string.fonticon_find,
                    R.color.tab_text_normal_color);
        } else if ("app:me".equals(item.getUrl())) {
            ThemeHelper.setIconTextWithColor(getContext(), iconView, R.string.fonticon_me,
                    R.color.tab_text_normal_color);
        } else {
            ThemeHelper.setIconText(getContext(), iconView, ThemeHelper.getTabIcon(item.getUrl()));
        }

        TextView textView = (TextView) itemView.findViewById(R.id.itemText);

        textView.setText(item.getText() == null ? "" : item.getText());
        nameViews.add(textView);
        // The Link is kept as the tag so onClick can hand it back without a separate list.
        itemView.setTag(item);
        itemViews.add(itemView);
        return itemView;
    }

    /**
     * A position outside 0..size-1 leaves every cell in its unselected colors.
     */
    public void setSelected(int position) {
        for (int i = 0; i < itemViews.size(); i++) {
            if (i == position) {
                nameViews.get(i).setTextColor(selectedColor);
                iconViews.get(i).setTextColor(selectedColor);
            } else {
                nameViews.get(i).setTextColor(getResources().getColor(R.color.tab_text_color));
                iconViews.get(i)
                        .setTextColor(getResources().getColor(R.color.tab_text_normal_color));
            }
        }
    }

    public void addItem(Link item) {
        // Links with an empty URL add no cell and take no index, so later cells still number 0, 1,
        // 2 without gaps.
        if (CommonUtils.isEmptyString(item.getUrl())) {
            return;
        }
        LinearLayout itemView = this.createItemView(item);
        addView(itemView);
    }

    @Override
    public void onClick(View v) {
        // The selection is recolored before the listener runs, and it is recolored even when no
        // listener is set.
        setSelected(v.getId());
        if (itemChangeListener != null) {
            Link link = (Link) itemViews.get(v.getId()).getTag();
            itemChangeListener
                    .onItemChanged(itemViews.get(v.getId()), v.getId(), link);
        }
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        itemChangeListener = listener;
    }
}
