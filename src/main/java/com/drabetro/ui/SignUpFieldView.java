/*
 * Text-entry row for a sign-up form field, with a ListHeader of type 1 as its tag. At
 * construction, the singleLine flag decides which of the layout's two EditTexts is used and hides
 * the other, and a SignUpTextWatcher is attached to the one kept. setActionSignUpField then sets
 * the title, a length hint and the header metadata from the FormField.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.model.FormField;
import com.drabetro.model.ListHeader;

/*
 * 文本录入类
 * */
public class SignUpFieldView extends LinearLayout {
    Context context;
    private EditText editText;

    private TextView titleView;
    private FormField actionSignUpField;
    ListHeader listHeader;

    public SignUpFieldView(Context c, AttributeSet attrs,
                            boolean singleLine) {
        super(c, attrs);
        context = c;
        listHeader = new ListHeader();
        listHeader.setType(1);

        this.setOrientation(LinearLayout.VERTICAL);
        View content = LayoutInflater.from(context).inflate(
                R.layout.hub_signup_input_item_new, null, true);
        titleView = (TextView) content
                .findViewById(R.id.drabetro_signup_input_title);
        // Exactly one of the two edit boxes stays visible, and getValue always reads the one
        // chosen here.
        if (singleLine) {
            this.editText = (EditText) content
                    .findViewById(R.id.drabetro_signup_input_et);
            View tmpView = content.findViewById(R.id.drabetro_signup_input_et_long);
            tmpView.setVisibility(GONE);
        } else {
            this.editText = (EditText) content
                    .findViewById(R.id.drabetro_signup_input_et_long);
            View tmpView = content.findViewById(R.id.drabetro_signup_input_et);
            tmpView.setVisibility(GONE);
        }
        editText.setVisibility(VISIBLE);
        content.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.addView(content);
        this.setTag(listHeader);
        editText.addTextChangedListener(new SignUpTextWatcher(this));

    }

    public SignUpFieldView(Context context, boolean singleLine) {
        this(context, null, singleLine);
    }

    public FormField getActionSignUpField() {
        return actionSignUpField;
    }


    public String getValue() {
        return this.editText.getText().toString();
    }


    public void setActionSignUpField(FormField actionSignUpField) {

        this.actionSignUpField = actionSignUpField;
        // Required fields (need 1) get a red span from the last "(" through the last ")",
        // inclusive. Other fields get the plain label suffix.
        if (actionSignUpField.getNeed() == 1) {
            String str = actionSignUpField.getText() + context.getString(R.string.form_label_append);
            SpannableStringBuilder style =new SpannableStringBuilder(str);
            style.setSpan(new ForegroundColorSpan(Color.RED),str.lastIndexOf("("), str.lastIndexOf(")") + 1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE );
            titleView.setText(style);
        } else {
            titleView.setText(actionSignUpField.getText() + context.getString(R.string.form_text_label_append));
        }
        // A limit of 30 gives a hint of 30 followed by a fixed suffix. A limit of 0 or less leaves
        // whatever hint the layout set.
        if (actionSignUpField.getLimit() > 0) {
            editText
                    .setHint(actionSignUpField.getLimit() + "字以内");
        }
        // Uses the same mapping as the other form rows: name to title, type to summary, need to
        // columnCount, limit to rowCount and text to name.
        listHeader.setTitle(actionSignUpField.getName());
        listHeader.setSummary(actionSignUpField.getType());
        listHeader.setColumnCount(actionSignUpField.getNeed());
        listHeader.setRowCount(actionSignUpField.getLimit());
        listHeader.setName(actionSignUpField.getText());

    }
}
