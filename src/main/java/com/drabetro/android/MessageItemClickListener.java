/*
 * Opens a tapped push message. It puts the content id on the activity's own intent and recolours
 * the row title. When online and the message has both a non-zero content id and a non-zero model
 * id, it calls DbFacade.isMessageFlagged and opens the detail screen for that model. A message
 * missing either id shows a notice and calls DbFacade.isMessageMarked with the message id. When
 * offline, only a notice is shown.
 */
package com.drabetro.android;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.drabetro.db.DbFacade;
import com.drabetro.model.PushMessage;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final DrabeTroMessage messageActivity;

    MessageItemClickListener(DrabeTroMessage message){
        messageActivity = message;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The activity's launch intent is reused rather than a new one. Earlier extras stay on it,
        // and contentid is overwritten on each tap.
        Intent intent = messageActivity.activity.getIntent();
        // position indexes displayedMessages directly, so it must match the adapter's row order.
        PushMessage pushMessage = messageActivity.displayedMessages.get(position);

        intent.putExtra("contentid", pushMessage.getContentId());

        ColorStateList colorStateList = messageActivity.activity.getBaseContext().getResources()
                .getColorStateList(R.color.text_read_core);

        TextView newsTitle = (TextView) view.findViewById(R.id.news_title);
        // The colour is applied before the network check, so the title is recoloured even when
        // offline.
        newsTitle.setTextColor(colorStateList);

        if (CommonUtils.isNetworkAvailable(messageActivity.activity)) {
            if (pushMessage.getContentId() != 0 && pushMessage.getModelId() != 0) {
                DbFacade.isMessageFlagged(messageActivity.activity, 1,
                        pushMessage.getContentId());

                ShareUtils.openDetail(messageActivity.activity, intent, pushMessage.getModelId());
                ShareUtils.applyTransition(messageActivity.activity, 0);
            } else {
                CommonUtils.showLongToast(messageActivity.activity,
                        messageActivity.activity.getString(R.string.wrong_data_null));
                DbFacade.isMessageMarked(messageActivity.activity,
                        1, pushMessage.getMessageId());
            }
        } else {
            CommonUtils.showLongToast(messageActivity.activity,
                    messageActivity.activity.getString(R.string.net_isnot_response));
        }
    }
}
