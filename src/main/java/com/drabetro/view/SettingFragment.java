/*
 * Side-menu fragment that lists channels through ChannelAdapter and opens the settings screen when
 * the personal-centre row is tapped. onCreateView inflates the layout and binds its views.
 * onActivityCreated, which runs after it, builds the adapter with the activity as context and
 * applies the menu image and the icon text. Row taps go to SettingItemClickListener, which writes
 * selectedIndex and refreshes the adapter.
 */
package com.drabetro.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.android.DrabeTroSetting;
import com.drabetro.android.R;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ThemeHelper;

/**
 * 设置菜单fragment
 *
 */
public class SettingFragment extends Fragment implements OnClickListener {
	private ListView listView;
	private TextView hintText;
	private TextView titleText;
	private View contentView;

	/**
	 * Package-private so ChannelAdapter can read it and SettingItemClickListener can write it;
	 * starting at 0 highlights the first row.
	 */
	int selectedIndex = 0;

	ChannelAdapter adapter;

	/**
	 * Needs listView from bindViews, so it must run only after onCreateView has inflated the
	 * layout.
	 */
	private void initList() {
		adapter = new ChannelAdapter(this, getActivity());
		listView.setOnItemClickListener(new SettingItemClickListener(this));
		listView.setAdapter(adapter);
	}

	private void bindViews(View view) {

		titleText = (TextView) view.findViewById(R.id.menu_personal_center);
		hintText = (TextView) view.findViewById(R.id.menu_setting_icon);
		LinearLayout configButton = (LinearLayout) view
				.findViewById(R.id.person_center_item);
		// The fragment itself handles this click in onClick.
		configButton.setOnClickListener(this);
		listView = (ListView) view.findViewById(R.id.setting_list_view);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initList();
		// Uses the contentView reference kept in onCreateView.
		CommonUtils.loadMenuImage(this.getActivity(), this.contentView);
		ThemeHelper.setIconText(this.getActivity(), hintText, R.string.txicon_setting_app);
	}

	@Override
	public void onClick(View view) {
		// Reuses the hosting activity's own intent object and only retargets its class, so any
		// extras it was started with go along to DrabeTroSetting.
		Intent intent = this.getActivity().getIntent();
		// Only the personal-centre item is handled; clicks from any other id do nothing.
		switch (view.getId()) {
		case R.id.person_center_item:
			intent.setClass(this.getActivity(), DrabeTroSetting.class);
			this.getActivity().startActivity(intent);
			break;

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated root is kept so onActivityCreated can pass it to loadMenuImage later.
		this.contentView = inflater.inflate(R.layout.fragment_setting, null);
		bindViews(contentView);
		return this.contentView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void onStart() {
		super.onStart();
	}
}
