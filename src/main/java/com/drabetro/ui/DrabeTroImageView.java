/*
 * Image-entry form row that inflates a header, a picture view and a delete icon, and exposes the
 * two image views so callers can wire up picking and removal. A ListHeader of type 2 is stored as
 * the view's tag. setActionSignUpField copies the form field's metadata into it and sets the
 * title, and setImagePath puts the chosen path into its url, so the row's answer is readable from
 * the tag. hasImage is a plain flag that the caller keeps in step.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.model.FormField;
import com.drabetro.model.ListHeader;

/*
 * 活动报名图片录入类
 * */
public class DrabeTroImageView extends LinearLayout {
    Context context;

    private ImageView imageView;
    private boolean hasImage;
    private ImageView imageViewDel;
    private String imagePath;
    private TextView textView;
    private ListHeader listHeader;
    private FormField actionSignUpField;

    public DrabeTroImageView(Context c) {

        this(c, null);
    }

    public DrabeTroImageView(Context c, AttributeSet attrs) {
        super(c, attrs);
        context = c;
        this.setOrientation(LinearLayout.VERTICAL);
        View content = LayoutInflater.from(context).inflate(
                R.layout.hub_signup_image_item, null, true);
        textView = (TextView) content
                .findViewById(R.id.drabetro_sign_image_header);
        imageView = (ImageView) content
                .findViewById(R.id.pictureView);
        imageViewDel = (ImageView) content
                .findViewById(R.id.close_imageView);
        content.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Created once per view and kept as the tag. The field and path setters change this same
        // object instead of replacing it.
        listHeader = new ListHeader();
        listHeader.setType(2);
        this.addView(content);
        this.setTag(listHeader);

    }

    public boolean isHasImage() {
        return hasImage;
    }

    public FormField getActionSignUpField() {
        return actionSignUpField;
    }

    public String getImagePath() {
        return imagePath;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public ImageView getImageViewDel() {
        return imageViewDel;
    }

    /*
     * 根据表单字段设置标题，并填充到 listHeader 中
     * */
    public void setActionSignUpField(FormField field) {
        this.actionSignUpField = field;
        // need 1 marks a required field. The title then gets a red span running from the last "("
        // through the last ")" of the combined text, inclusive.
        if (field.getNeed() == 1) {
            String str = field.getText() + context.getString(R.string.form_label_append);
            SpannableStringBuilder style =new SpannableStringBuilder(str);
            style.setSpan(new ForegroundColorSpan(Color.RED),str.lastIndexOf("("), str.lastIndexOf(")") + 1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE );
            textView.setText(style);
        } else {
            textView.setText(field.getText() + context.getString(R.string.form_text_label_append));
        }
        // The header stores the field's name as title, type as summary, need as columnCount, limit
        // as rowCount and text as name.
        listHeader.setTitle(field.getName());
        listHeader.setSummary(field.getType());
        listHeader.setColumnCount(field.getNeed());
        listHeader.setRowCount(field.getLimit());
        listHeader.setName(field.getText());
        // A size limit of zero leaves sortOrder at whatever value the header already held.
        if (field.getSizeLimit() != 0) {
            listHeader.setSortOrder(field.getSizeLimit());
        }
        listHeader.setName(field.getText());

    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }

    public void setImagePath(String imagePath) {
        // The path goes into the header's url as well as into the field, so anything reading the
        // tag sees it without asking this view.
        this.listHeader.setUrl(imagePath);
        this.imagePath = imagePath;
    }
}
