// Stand-in for the shrunk HTTP utility's request method (com.b.c.b.d).
package com.b.c.b;

public enum d {
	POST
}
