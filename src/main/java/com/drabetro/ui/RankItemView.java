/*
 * Ranked comment row. The constructor inflates the row, numbers it, picks a highlighted or normal
 * background and then fills it from a TopicComment through setData, which can be called again to
 * rebind.
 */
package com.drabetro.ui;

import com.drabetro.android.R;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.model.TopicComment;

public class RankItemView extends LinearLayout {
    Activity activity;
    private boolean highlighted;
    private TextView nameView;
    private TextView valueView;
    private TextView hiddenView;
    private TextView descView;
    private TextView indexView;

    public RankItemView(Activity c, AttributeSet attrs, TopicComment comment, int index, boolean highlighted) {
        super(c, attrs);
        activity = c;
        this.highlighted = highlighted;
        this.setOrientation(LinearLayout.VERTICAL);

        View content = LayoutInflater.from(c).inflate(
                R.layout.follow_item_sub, null, true);
        nameView = (TextView) content
                .findViewById(R.id.follow_item_text_sub);
        valueView = (TextView) content.findViewById(R.id.follow_item_text_sub_value);
        hiddenView = (TextView) content.findViewById(R.id.follow_item_text_sub_hidden);
        descView = (TextView) content.findViewById(R.id.follow_item_text_sub_other);
        indexView = (TextView) content.findViewById(R.id.follow_item_qrLabel_sub);
        // Shown 1-based: index+1 is added as ints before the string concatenation, so index 0
        // displays "1", not "01".
        indexView.setText(index+1+"");
        content.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        if(highlighted){
            content.setBackgroundResource(R.color.lv_item_bg);
        }  else {
            content.setBackgroundResource(R.drawable.activity_item_bg);

        }



        this.addView(content);
        setData(comment);

    }

    public void setData(TopicComment comment) {
        // String.valueOf turns a null nickname into "null", and the location is appended in
        // brackets, giving "name[city]".
        nameView.setText(String.valueOf(comment.getNickname())+"["+comment.getLocation()+"]");
        valueView.setText(String.valueOf(comment.getContent()));
        hiddenView.setVisibility(GONE);
        descView.setVisibility(GONE);
        // The date is written even though its view is hidden, so making that view visible later
        // shows the date without rebinding.
        descView.setText(comment.getDate());

    }


}
