/*
 * Builds the city list once LoadCitiesThread has filled host.cityList and posted message 1. It
 * flattens the loaded groups into CityItem rows, buckets their names by first character into
 * host.cityNames and host.cityGroups, and then records where each bucket starts. Those start
 * offsets feed the letter index. The rows are shown through a PinnedHeaderAdapter, which also
 * serves as the list's scroll listener.
 */
package com.drabetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.drabetro.special.CityItem;
import com.drabetro.special.PinnedHeaderAdapter;

class CityListHandler extends Handler {

	final DrabeTroChooseCity host;

	CityListHandler(DrabeTroChooseCity drabeTroChooseCity) {
		host = drabeTroChooseCity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			List<CityItem> cities = new ArrayList<CityItem>();
			int citySize = host.cityList.size();
			for (int i = 0; i < citySize; i++) {
				int size=host.cityList.get(i).getCities().size();
				for (int j = 0; j < size; j++) {
					// Each CityItem pairs a city with the name of the entry it was listed under.
					cities.add(new CityItem(host.cityList.get(i).getCities().get(j),host.cityList.get(i).getName()));
				}
			}
			for (int i = 0; i < cities.size(); i++) {
				String name = cities.get(i).name.substring(0, 1);// 取首字母
				// A first character matching [a-z,A-Z] gets its own bucket, with case kept, so "a"
				// and "A" are separate buckets; any other first character goes to "#".
				if (name.matches("^[a-z,A-Z].*$")) {
					if (host.cityNames.contains(name)) {// 取出首字母存在多个城市\
						host.cityGroups.get(name).add(cities.get(i).name);
					} else {
						host.cityNames.add(name);
						List<String> list = new ArrayList<String>();
						list.add(cities.get(i).toString());
						host.cityGroups.put(name, list);
					}
				} else {// 将非英文字母存放在#下
					if (host.cityNames.contains("#")) {// 取出首字母存在多个城市\
						host.cityGroups.get("#").add(cities.get(i).name);
					} else {
						host.cityNames.add("#");
						List<String> list = new ArrayList<String>();
						list.add(cities.get(i).toString());
						host.cityGroups.put("#", list);
					}
				}

			}
			// 把#放在首位
			Collections.sort(host.cityNames);
			// Start offsets are running sums of bucket sizes in sorted order: buckets # (2), A (3)
			// and B (1) start at 0, 2 and 5.
			int currentGroupItemCount = 0;
			for (int i = 0; i < host.cityNames.size(); i++) {
				host.letterPositions.put(host.cityNames.get(i), currentGroupItemCount);
				host.groupPositions.add(currentGroupItemCount);
				currentGroupItemCount += host.cityGroups.get(host.cityNames.get(i)).size();
			}
			host.loadingProgress.setVisibility(View.GONE);
			CityAdapter adapter=new CityAdapter(host,host.activity, R.id.city_item,cities);
			PinnedHeaderAdapter pinned = new PinnedHeaderAdapter(host.getLayoutInflater(), adapter,host.activity);
			host.cityListView.setAdapter(pinned);
			host.cityListView.setOnScrollListener(pinned);
			host.cityListView.setOnItemClickListener(new CityItemClickListener(host));
			host.cityListView.setPinnedHeaderView(host.getLayoutInflater().inflate(
					R.layout.city_list_head, host.cityListView, false));
			break;
		}
	}
}
