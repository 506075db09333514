/*
 * Shows the soft keyboard when the view gains focus and hides it, using the view's window token,
 * when focus leaves.
 */
package com.drabetro.android;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener{
    final DrabeTroSearchNews searchActivity;

    SearchFocusListener(DrabeTroSearchNews news){
        searchActivity = news;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus){
            searchActivity.inputMethodManager.showSoftInput(view,0);
        }else{
            searchActivity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
    }
}
