/*
 * Item cell for the photo waterfall: inflates group_num into itself, shows a title and hosts one
 * FlowView. On click it opens DrabeTroGroupPicsDetail for the tagged item when the network is
 * available, and otherwise shows a no-network toast.
 */
package com.drabetro.group;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetro.android.DrabeTroGroupPicsDetail;
import com.drabetro.android.R;
import com.drabetro.util.CommonUtils;

public class FlowNum extends LinearLayout implements View.OnClickListener{

	private FlowTag flowTag;
	private LinearLayout container;
	private TextView titleView;
	
	public FlowNum(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.group_num, this, true);
		titleView=(TextView) findViewById(R.id.text_company);
		container=(LinearLayout) findViewById(R.id.content);
		
		this.setOnClickListener(this);
	}

	public FlowTag getFlowTag() {
		return flowTag;
	}

	@Override
	public void onClick(View v) {
		Log.d("FlowView", "Click");
		
		if(CommonUtils.isNetworkAvailable(getContext()))
		{
			Intent intent=new Intent();
			// setFlowTag must have been called before any click, because the content id is read
			// from the tag's item.
			intent.putExtra("contentid", flowTag.getItem().getContentId());
			intent.setClass(getContext(), DrabeTroGroupPicsDetail.class);
			getContext().startActivity(intent);
		}else {
			Toast.makeText(getContext(), getContext().getString(R.string.has_no_network), Toast.LENGTH_SHORT).show();
		}
	}

	public void setFlowTag(FlowTag tag) {
		flowTag = tag;
	}

	public void setLogo(FlowView flowView)
	{
		container.addView(flowView);
	}
	public void setText_company(String company)
	{
		titleView.setText(company);
		// Measuring right after the text changes, at the column width on the tag set before,
		// gives getMeasuredHeight a value at once; WaterPullActivity.addItem adds that height to
		// its column total.
		onMeasure(MeasureSpec.makeMeasureSpec(flowTag.getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	}

}
