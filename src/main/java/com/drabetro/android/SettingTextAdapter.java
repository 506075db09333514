/*
 * Lists the font size choices, one row per label, with each label drawn at its own size and a
 * check mark on the saved choice. Labels and sizes come from two parallel arrays, so FONT_SIZES
 * needs at least as many entries as FONT_SIZE_LABELS. Each row gets a SettingTextClickListener for
 * its position, and that listener reads settings and checkIcon from this adapter.
 */
package com.drabetro.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.api.UrlConstants;
import com.drabetro.model.IntPair;
import com.drabetro.util.CommonUtils;

class SettingTextAdapter extends BaseAdapter {
    final DrabeTroSettingText settingTextActivity;
    String[] titles;
    /**
     * Holds the check icon of the most recently built row and is replaced on every getView call.
     */
    ImageView checkIcon;
    int[] textSizes;
    /**
     * Saved setting pair, where first is the chosen row position and second the chosen text size;
     * it is reloaded for each row built.
     */
    IntPair settings;

    SettingTextAdapter(DrabeTroSettingText settingTextActivity1) {
        settingTextActivity = settingTextActivity1;
        titles = UrlConstants.FONT_SIZE_LABELS;
        textSizes = UrlConstants.FONT_SIZES;
    }

    public String getTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int i) {
        return getTitle(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = LayoutInflater.from(settingTextActivity.activity);
        // A new row is inflated on every call, and the recycled view is not reused.
        View textSizeItem = layoutInflater.inflate(R.layout.text_size_item, null);
        TextView titleView = (TextView) textSizeItem.findViewById(R.id.title);
        checkIcon = (ImageView) textSizeItem.findViewById(R.id.has_selected);
        titleView.setText(titles[i]);
        titleView.setTextSize(textSizes[i]);
        settings = CommonUtils.getTextSizeSetting(settingTextActivity.activity);
        // A row is checked when its position equals the saved position; a saved first of 2 checks
        // only the third row.
        if (i == settings.getFirst()) {
            checkIcon.setVisibility(View.VISIBLE);
        } else {
            checkIcon.setVisibility(View.GONE);
        }

        textSizeItem.setOnClickListener(new SettingTextClickListener(this, i));

        return textSizeItem;
    }
}
