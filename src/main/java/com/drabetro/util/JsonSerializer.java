/*
 * Builds a JSON string with org.json's JSONStringer by walking an object graph recursively.
 * writeValue sorts each value into null, bean, array, collection or plain value and hands it to
 * the matching writer, which calls writeValue again for every element, entry or field. Maps count
 * as beans and are written key by key; other beans contribute their public instance fields through
 * reflection. Writer errors are printed instead of thrown. unescapeUnicode separately decodes
 * backslash escapes in a string.
 */
package com.drabetro.util;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * json序列化
 *
 */
public class JsonSerializer {

	public static String toJson(Object o) {
		JSONStringer stringer = new JSONStringer();
		writeValue(stringer, o);
		// One stringer collects the whole output and is read only after writeValue has finished
		// the top-level value.
		return stringer.toString();
	}
	
	/** 
     * 将String中的unicode转义序列转为对应字符.  
     * @param str  
     */  
    public static String unescapeUnicode(String str) {  
        StringBuffer sb = new StringBuffer(str.length());  
        int index = 0;  
        int length = str.length();  
        while (index < length) {  
            char c = str.charAt(index++);  
            if (c == '\\') {  
                c = str.charAt(index++);  
                if (c == 'u') {  
                    int value = 0;  
                    for (int i = 0; i < 4; i++) {  
                        c = str.charAt(index++);  
                        switch (c) {  
                        case '0':  
                        case '1':  
                        case '2':  
                        case '3':  
                        case '4':  
                        case '5':  
                        case '6':  
                        case '7':  
                        case '8':  
                        case '9':  
                            value = (value << 4) + (c - '0');  
                            break;  
                        case 'a':  
                        case 'b':  
                        case 'c':  
                        case 'd':  
                        case 'e':  
                        case 'f':  
                            value = (value << 4) + 10 + (c - 'a');  
                            break;  
                        case 'A':  
                        case 'B':  
                        case 'C':  
                        case 'D':  
                        case 'E':  
                        case 'F':  
                            value = (value << 4) + 10 + (c - 'A');  
                            break;  
                        default:  
                            // A non-hex character among the four throws. Input that ends early
                            // after a backslash makes charAt throw
                            // StringIndexOutOfBoundsException.
                            throw new IllegalArgumentException(  
                                    "Malformed   \\uxxxx   encoding.");  
                        }  
  
                    }  
                    sb.append((char) value);  
                } else {  
                    // Only t, r, n and f become control characters. Any other escaped char, such
                    // as a quote or a backslash, is kept with its backslash dropped.
                    if (c == 't') {  
                        c = '\t';  
                    } else if (c == 'r') {  
                        c = '\r';  
                    } else if (c == 'n') {  
                        c = '\n';  
                    } else if (c == 'f') {  
                        c = '\f';  
                    }  
                    sb.append(c);  
                }  
            } else {  
                sb.append(c);  
            }  
        }  
        return sb.toString();        
    } 

	// 写值
	private static void writeValue(JSONStringer writer, Object value) {
		// Java null and JSONObject.NULL both write JSON null.
		if (isJsonNull(value)) {
			try {
				writer.value(null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return;
		}
		final Class<?> type = value.getClass();
		// isBean already excludes primitives, arrays, collections and JSONObject. Arrays and
		// collections get their own branches, so the final else receives booleans, numbers,
		// strings, chars and JSONObject instances.
		if (isBean(type)) {
			// 写Bean对象
			writeObject(writer, value);
		} else if (isArrayType(type)) {
			// 写Array对象
			writeArray(writer, value);
		} // 集合
		else if (isCollectionType(type)) {
			writeCollection(writer, (Collection<?>) value);
		} else {
			try {
				writer.value(value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	// 写集合
	private static void writeCollection(JSONStringer writer,
			Collection<?> collection) {
		try {
			writer.array();
			// The collection's iteration order becomes the JSON array order.
			for (Object obj : collection) {
				writeValue(writer, obj);
			}
			writer.endArray();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 判断type是否基本类型boolean
	 * 
	 * @param type
	 * @return 如果是则返回true
	 */
	public static boolean isBooleanType(Class<?> type) {
		// Covers both boolean.class and Boolean; null gives false.
		return type != null
				&& (boolean.class.isAssignableFrom(type) || Boolean.class
						.isAssignableFrom(type));
	}

	// 写数组
	private static void writeArray(JSONStringer writer, Object array) {
		try {
			writer.array();
			// java.lang.reflect.Array reads object and primitive arrays alike and boxes each
			// element: an int[] {1, 2} becomes [1,2].
			int length = Array.getLength(array);
			for (int i = 0; i < length; i++) {
				Object obj = Array.get(array, i);
				writeValue(writer, obj);
			}
			writer.endArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断type是否基本类型int,float,double,long,short,byte以及他们的包装类型
	 * 
	 * @param type
	 * @return 如果是则返回true
	 */
	public static boolean isNumberType(Class<?> type) {
		// Primitive classes are not subclasses of Number, so they are checked one by one. Any
		// Number subclass, such as BigDecimal, also qualifies.
		return type != null
				&& (byte.class.isAssignableFrom(type)
						|| short.class.isAssignableFrom(type)
						|| int.class.isAssignableFrom(type)
						|| long.class.isAssignableFrom(type)
						|| float.class.isAssignableFrom(type)
						|| double.class.isAssignableFrom(type) || Number.class
							.isAssignableFrom(type));

	}

	/**
	 * 判断是否为空
	 * 
	 * @param obj
	 */
	private static boolean isJsonNull(Object obj) {
		return obj == null || JSONObject.NULL.equals(obj);
	}

	/**
	 * 将一个bean对象转为josn格式字符串
	 * 
	 * @param writer
	 * @param obj
	 */
	private static void writeObject(JSONStringer writer, Object obj) {
		try {
			writer.object();
			// Map keys become text through String.valueOf, so a null key is written as "null".
			if (obj instanceof Map) {
				for (Map.Entry<?, ?> entry : ((Map<?, ?>) obj).entrySet()) {
					writer.key(String.valueOf(entry.getKey()));
					writeValue(writer, entry.getValue());
				}
			} else {
				// getFields lists only public fields, inherited ones included, so private fields
				// never appear; static ones are skipped below.
				Field[] fields = obj.getClass().getFields();
				for (Field field : fields) {
					if (Modifier.isStatic(field.getModifiers())) {
						continue;
					}
					Object value = field.get(obj);
					writer.key(field.getName());
					writeValue(writer, value);
				}
			}
			writer.endObject();
		} catch (Exception e) {
			// Any exception skips the remaining fields and endObject and is only printed.
			e.printStackTrace();
		}
	}

	/**
	 * 判断type是否基本String类型
	 * 
	 * @param type
	 * @return 如果是则返回true
	 * 
	 */
	public static boolean isStringType(Class<?> type) {
		// char and Character are grouped with String here, which keeps them out of isBean.
		return type != null
				&& (String.class.isAssignableFrom(type)
						|| char.class.isAssignableFrom(type) || Character.class
							.isAssignableFrom(type));
	}

	/**
	 * 判断type是否是数组
	 * 
	 * @param type
	 * @return 如果是则返回true
	 * 
	 */
	public static boolean isArrayType(Class<?> type) {
		return type != null && type.isArray();
	}

	/**
	 * 判断type是否是集合类合
	 * 
	 * @param type
	 * @return 如果是则返回true
	 * 
	 */
	public static boolean isCollectionType(Class<?> type) {
		return type != null && Collection.class.isAssignableFrom(type);
	}

	/**
	 * 判断type是否是基本类型
	 * 
	 * @param type
	 * @return 如果是则返回true
	 */
	private static boolean isPrimitiveType(Class<?> type) {
		// true for boolean, number and string-like types; these go to the plain-value branch of
		// writeValue.
		return isBooleanType(type) || isNumberType(type)
				|| isStringType(type);
	}

	/**
	 * 判断type是否是一个bean对象
	 * <p>1.基本类型不是: 八大基本类型及其包装类型，String</br>
	 * 2.不能是array <p/>
	 * 3.不能是list
	 * 
	 * @param type
	 * @return 如果是则返回true
	 * 
	 */
	private static boolean isBean(Class<?> type) {
		// JSONObject is excluded so it reaches the plain-value branch. Everything else is written
		// as an object, including Map and any class with no public fields, which gives {}.
		return type != null && !isPrimitiveType(type) && !isArrayType(type)
				&& !isCollectionType(type)
				&& !JSONObject.class.isAssignableFrom(type);
	}

}
