/*
 * Lenient readers for one key of an org.json JSONObject. Each returns the given default when the
 * object is null, the key is absent or conversion throws; otherwise it coerces whatever value type
 * is stored.
 */
package com.drabetro.util;

import org.json.JSONObject;

public class JsonValues {
	public static Integer optInteger(JSONObject json, String key, int defVal) {
		int result = defVal;
		try {
			if (json != null && json.has(key)) {
				Object value = json.get(key);
				if (value != null) {
					if (value instanceof Float) {
						// Floating values truncate toward zero: 3.9 gives 3 and -3.9 gives -3.
						result = ((Float) value).intValue();
					} else if (value instanceof Integer) {
						result = (Integer) value;
					} else if (value instanceof Double){
						result = ((Double)value).intValue();
					} else if (value instanceof Long){
						// Narrowing a Long to int keeps only its low 32 bits.
						result = ((Long)value).intValue();
					} else{
						// Any other value is cast to String; a Boolean or JSONObject.NULL fails
						// the cast and the default stays.
						String valResult = (String) value;
						// Text keeps only what comes before its last dot: "12.75" becomes "12" and
						// then 12, while "1e3" fails to parse and gives defVal.
						if(valResult.contains(".")){
							valResult = valResult.substring(0, valResult.lastIndexOf("."));
							result = Integer.parseInt(valResult);
						}else
							result = Integer.parseInt((String) value);
					}
				}

			}
		} catch (Exception e) {
		}
		return result;
	}
	
	public static Long optLong(JSONObject json, String key, long defVal) {
		// Same conversions as optInteger but into long, so values beyond int range survive: a
		// Double 5.0E9 gives 5000000000.
		long result = defVal;
		try {
			if (json != null && json.has(key)) {
				Object value = json.get(key);
				if (value != null) {
					if (value instanceof Float) {
						result = ((Float) value).longValue();
					} else if(value instanceof Double) {
						result = ((Double)value).longValue();
					} else if(value instanceof Long) {
						result = ((Long)value).longValue();
					} else if(value instanceof Integer) {
						result = ((Integer)value).intValue();
					} else{
						String valResult = (String) value;
						if(valResult.contains(".")){
							valResult = valResult.substring(0, valResult.lastIndexOf("."));
							result = Long.parseLong(valResult);
						}else
							result = Long.parseLong((String) value);
					}
				}

			}
		} catch (Exception e) {
		}
		return result;
	}
	
	
	public static String optString(JSONObject json, String key, String defVal) {
		String result = defVal;
		try {
			if (json != null && json.has(key)) {
				Object value = json.get(key);
				if (value != null) {
					if (value instanceof String) {
						result = (String) value;
					} else {
						// Other types use String.valueOf, so the number 5 gives "5" and a nested
						// object gives its JSON text. Unlike the other readers, failures here are
						// printed.
						result = String.valueOf(value);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static Boolean optBoolean(JSONObject json, String key, boolean defVal) {
		boolean result = defVal;
		try {
			if (json != null && json.has(key)) {
				Object value = json.get(key);
				if (value != null) {
					if (value instanceof Boolean) {
						result = (Boolean) value;
					} else if (value instanceof String) {
						// Boolean.valueOf is true only for "true" in any letter case, so "yes"
						// gives false. A number such as 1 matches neither branch and leaves
						// defVal.
						result = Boolean.valueOf(value.toString());
					}
				}

			}
		} catch (Exception e) {
		}

		return result;
	}

}
