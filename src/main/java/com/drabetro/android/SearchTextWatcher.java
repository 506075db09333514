/*
 * Text watcher for the search box that shows the clear button while the box holds text. The
 * before-change and after-change callbacks do nothing.
 */
package com.drabetro.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜索框有文字时显示清除按钮，清空后隐藏
 */
class SearchTextWatcher implements TextWatcher {
    final DrabeTroSearchNews searchActivity;

    SearchTextWatcher(DrabeTroSearchNews news) {
        searchActivity = news;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 只在文字改变后处理
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing "a" gives length 1 and shows the button; deleting the last character gives length
        // 0 and hides it.
        searchActivity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 清除按钮已在文字改变时更新
    }
}
