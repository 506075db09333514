// Stand-in for the shrunk HTTP utility's request params (com.b.c.f): multipart body parts, strings
// and files, in the order added.
package com.b.c;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class f {
	final List<String> names = new ArrayList<String>();
	final List<Object> values = new ArrayList<Object>();

	public void a(String name, String value) {
		names.add(name);
		values.add(value);
	}

	public void a(String name, File file) {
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
