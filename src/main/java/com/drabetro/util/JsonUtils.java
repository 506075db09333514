/*
 * Serializes any object to a JSON string with fastjson's JSON.toJSONString.
 */
package com.drabetro.util;

import com.alibaba.fastjson.JSON;

/**
 * JSON工具,负责将对象转换为JSON.
 */
public class JsonUtils {

	public static String toJson(Object object) {
		String content = JSON.toJSONString(object);
		return content;
	}
}
