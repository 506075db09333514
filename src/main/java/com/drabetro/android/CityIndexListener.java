/*
 * Index-bar listener that scrolls the city list to the row stored for the tapped letter in
 * host.letterPositions; a letter with no entry is ignored.
 */
package com.drabetro.android;

import com.drabetro.special.OnLetterSelectedListener;

class CityIndexListener implements OnLetterSelectedListener {

	final DrabeTroChooseCity host;

	CityIndexListener(DrabeTroChooseCity drabeTroChooseCity) {
		host = drabeTroChooseCity;
	}
	
	@Override
	public void onLetterSelected(String index) {
		if (host.letterPositions.get(index) != null) {
			host.cityListView.setSelection(host.letterPositions.get(index));
		}
		
	}
}
