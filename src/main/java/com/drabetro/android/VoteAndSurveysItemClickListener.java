/*
 * Opens the detail screen for a tapped row of the vote and survey list, choosing the survey or the
 * vote detail activity from surveyType, passing the row's content id and greying its title.
 */
package com.drabetro.android;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.drabetro.model.NewsItem;
import com.drabetro.util.ShareUtils;

class VoteAndSurveysItemClickListener implements AdapterView.OnItemClickListener {
    final DrabeTroVoteAndSurveys surveys;

    VoteAndSurveysItemClickListener(DrabeTroVoteAndSurveys surveys) {
        this.surveys = surveys;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The activity's own starting intent is reused, so the new extra and class are set on it
        // and its existing extras travel too.
        Intent intent = this.surveys.activity.getIntent();
        intent.putExtra("contentid", ((NewsItem)surveys.surveyList.get(position)).getContentId());
        switch (surveys.surveyType) {
            case 0:
                intent.setClass(this.surveys.activity, DrabeTroSurveyDetail.class);
                break;
            case 1:
                intent.setClass(this.surveys.activity, DrabeTroVoteDetail.class);
                break;
            // Any other surveyType leaves the target class as the reused intent already had it.
            default:
                break;
        }
        ColorStateList csl = this.surveys.activity.getBaseContext().getResources().getColorStateList(R.color.text_gray_dark);
        ((TextView)view.findViewById(R.id.title)).setTextColor(csl);
        this.surveys.activity.startActivity(intent);
        ShareUtils.applyTransition(this.surveys.activity, 0);
    }
}
