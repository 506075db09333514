/*
 * BladeView calls this each time the touched letter changes.
 */
package com.drabetro.special;

/**
 * 字母索引条被按下时回调，参数为选中的字母（"#"或"A"到"Z"）
 */
public interface OnLetterSelectedListener {
	void onLetterSelected(String letter);
}
