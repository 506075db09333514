// Stand-in for the upload library's request params (xUtils RequestParams): multipart body parts,
// strings and files, in the order added.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	final List<String> names = new ArrayList<String>();
	final List<Object> values = new ArrayList<Object>();

	public void addBodyParameter(String name, String value) {
		names.add(name);
		values.add(value);
	}

	public void addBodyParameter(String name, File file) {
		names.add(name);
		values.add(file);
	}

	public int size() {
		return names.size();
	}

	public String name(int i) {
		return names.get(i);
	}

	public Object value(int i) {
		return values.get(i);
	}
}
