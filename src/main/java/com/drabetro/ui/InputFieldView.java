/*
 * Text-entry row bound to a Channel field. The hint shows the field name, plus a required marker
 * when getMust is true, and the keyboard action is Done for the last field and Next for the
 * others. getParam and getValue give the field's alias and current text for submission. validate
 * checks the text beforehand and, on the first failure, focuses the box and shows a toast.
 */
package com.drabetro.ui;

import com.drabetro.android.R;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.drabetro.model.Channel;
import com.drabetro.util.CommonUtils;

/*
 * 文本录入类
 * */
public class InputFieldView extends LinearLayout {

    private EditText editText;
    boolean enabled = true;
    Activity activity;
    private Channel fieldInfo;
    /**
     * Stays empty for optional fields, so their hint is just the field name.
     */
    String requiredSuffix = "";

    public InputFieldView(Activity c, AttributeSet attrs,
                          Channel fieldInfo, boolean isLast) {
        super(c, attrs);
        activity = c;
        this.fieldInfo = fieldInfo;
        this.setOrientation(LinearLayout.VERTICAL);

        View content = LayoutInflater.from(c).inflate(
                R.layout.hub_signup_input_item, null, true);
        this.editText = (EditText) content
                .findViewById(R.id.drabetro_signup_input_et);
        editText.setVisibility(VISIBLE);
        content.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.addView(content);
        if (fieldInfo.getMust()) {
            requiredSuffix = requiredSuffix+"(必填)";
        }
        editText
                .setHint(fieldInfo.getName() + requiredSuffix);
        // Only the last field offers Done; every other field offers Next so the user can step
        // through the form.
        if(isLast){
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }else{
            editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }
        editText.addTextChangedListener(new InputTextWatcher(this));

    }

    public InputFieldView(Activity c, Channel fieldInfo, boolean isLast) {
        this(c, null, fieldInfo, isLast);
    }


    public String getParam() {
        return this.fieldInfo.getAlias();
    }

    public String getValue() {
        return this.editText.getText().toString();
    }

    /**
     * Empty input passes unless the field is required. Non-empty input is checked only when the
     * alias is "email" or "phone"; any other alias passes as is.
     */
    public boolean validate() {
        String value = getValue();
        String type = fieldInfo.getAlias();
        if (CommonUtils.isEmptyString(value)) {
            if (fieldInfo.getMust()) {
                // Focus moves to the box before the toast, so the user lands on the field that
                // failed.
                editText.requestFocus();
                CommonUtils.showLongToast(activity, fieldInfo.getName() + "不能为空");
                return false;
            }

        } else {
            if (type.equals("email")) {

                if (!(CommonUtils.isEmail(value))) {
                    editText.requestFocus();
                    CommonUtils.showLongToast(activity, activity.getString(R.string.alert_email));
                    return false;
                }
            } else if (type.equals("phone")) {

                if (!(CommonUtils.isValidPhone(value))) {
                    editText.requestFocus();
                    CommonUtils.showLongToast(activity, activity.getString(R.string.alert_phone));
                    return false;
                }
            }

        }
        return true;


    }
}
