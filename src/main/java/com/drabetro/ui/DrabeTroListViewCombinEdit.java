/*
 * Choice form row built the same way as the plain single/multi list view. Here the ListHeader has
 * type 4, and the options use RadioEditAdapter for a single choice or MultiSelectAdapter for
 * multiple choices. setData fills the header from the form field first, then picks the mode and
 * title text from maxCount and type, and attaches an adapter that receives the header. Only the
 * multi-select adapter is also kept in a field.
 */
package com.drabetro.ui;

import com.drabetro.android.R;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.model.FormField;
import com.drabetro.model.ListHeader;
import com.drabetro.model.PollOption;

import java.util.ArrayList;

/*
 * 单选，多选字段录入类
 * */
public class DrabeTroListViewCombinEdit extends LinearLayout{
    private ListView listView;
    private ArrayList<PollOption> items;
    private TextView titleView;
    Context context;
    private ListHeader listHeader;
    private FormField actionSignUpField;

    public DrabeTroListViewCombinEdit(Context c) {

        this(c, null);
    }

    public DrabeTroListViewCombinEdit(Context c, AttributeSet attrs) {
        super(c, attrs);
        context = c;
        this.setOrientation(LinearLayout.VERTICAL);
        View content = LayoutInflater.from(context).inflate(
                R.layout.hub_signup_list_item, null, true);
        titleView = (TextView) content
                .findViewById(R.id.drabetro_sign_list_header);
        listView = (ListView) content
                .findViewById(R.id.drabetro_sign_list);
        listView.setSelector(R.color.lv_item_bg);
        listView.setCacheColorHint(0);
        content.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        listHeader = new ListHeader();
        // Type 4 is what sets this row's header apart from the plain list view's type 3.
        listHeader.setType(4);
        this.setTag(listHeader);
        this.addView(content);

    }

    public void setData(FormField field, int maxCount, int type){
        this.items = field.getOptions();
        this.actionSignUpField = field;
        listHeader.setTitle(field.getName());
        listHeader.setSummary(field.getType());
        listHeader.setColumnCount(field.getNeed());
        listHeader.setRowCount(field.getLimit());
        listHeader.setName(field.getText());
        boolean isSingle = false;
        // maxCount 0 means every option may be picked. With 4 options the cap is 4, and the title
        // shows no count.
        if (maxCount == 0) {
            maxCount = items.size();
            if (field.getNeed() == 1) {
                String str = field.getText() + context.getString(R.string.form_label_append);
                SpannableStringBuilder style =new SpannableStringBuilder(str);
                style.setSpan(new ForegroundColorSpan(Color.RED),str.lastIndexOf("("), str.lastIndexOf(")") + 1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE );
                titleView.setText(style);
            } else {
                titleView.setText(field.getText() + context.getString(R.string.form_text_label_append));
            }
        } else {
            // type 0 keeps multi-select with the count shown. For example, maxCount 2 puts the 2
            // between the two selection label strings.
            if (type == 0) {
                if (field.getNeed() == 1) {
                    String str = field.getText() + context.getString(R.string.form_selection_required_label_append)+maxCount+context.getString(R.string.form_selection_append);
                    SpannableStringBuilder style =new SpannableStringBuilder(str);
                    style.setSpan(new ForegroundColorSpan(Color.RED),str.lastIndexOf("("), str.lastIndexOf(")") + 1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE );
                    titleView.setText(style);
                } else {
                    titleView.setText(field.getText() + context.getString(R.string.form_selection_label_append) + maxCount + context.getString(R.string.form_selection_append));
                }
            } else {
                // Any other type with a positive maxCount switches to the radio adapter. The count
                // is passed on to the adapter but left out of the title.
                isSingle = true;
                if (field.getNeed() == 1) {
                    String str = field.getText() + context.getString(R.string.form_single_selection_required_label_append);
                    SpannableStringBuilder style =new SpannableStringBuilder(str);
                    style.setSpan(new ForegroundColorSpan(Color.RED),str.lastIndexOf("("), str.lastIndexOf(")") + 1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE );
                    titleView.setText(style);
                } else {
                    titleView.setText(field.getText() + context.getString(R.string.form_single_selection_label_append));
                }
            }

        }
        // isSingle is set only in the positive-maxCount branch, so maxCount 0 always leads to
        // MultiSelectAdapter.
        if (isSingle) {
            RadioEditAdapter adapter = new RadioEditAdapter(items, context,
                    maxCount, listHeader);
            listView.setAdapter(adapter);
        } else {
            // Stored in the field, unlike the radio adapter, which exists only as a local in this
            // method.
            adapter = new MultiSelectAdapter(items, context,
                    maxCount, listHeader);
            listView.setAdapter(adapter);
        }

    }

    /**
     * Set only when setData chooses multi-select. A single-select call leaves any earlier value in
     * place.
     */
    private MultiSelectAdapter adapter;

    public FormField getActionSignUpField() {
        return actionSignUpField;
    }

    public ListView getListView() {
        return listView;
    }
}
