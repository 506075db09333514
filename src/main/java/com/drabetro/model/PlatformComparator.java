/*
 * Orders ShareSDK Platform objects by id, then by sortId; ids 3 and 5 give 3 - 5 = -2, which
 * places the first one before the second.
 */
package com.drabetro.model;

import cn.sharesdk.framework.Platform;

import java.util.Comparator;

/**
 * 按ID比较两个Platform，ID相同则比较sortid。
 * 
 */
public class PlatformComparator implements Comparator {
	public int compare(Object o1, Object o2) {
		Platform platform1 = (Platform) o1;
		Platform platform2 = (Platform) o2;
		int id1 = platform1.getId();
		int id2 = platform2.getId();
		int tempResult = id1 - id2;
		if (tempResult == 0) {
			int s1 = platform1.getSortId();
			int s2 = platform2.getSortId();
			tempResult = s1 - s2;
		}
		return tempResult;
	}
}
