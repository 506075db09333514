/*
 * Checked failure of an app-level operation, such as a picture page that could not be loaded; the
 * pull-refresh picture list catches it and only prints it.
 */
package com.drabetro.exception;

public class DrabeTroException extends Exception {

    public DrabeTroException(String msg) {
        super(msg);
    }

    public DrabeTroException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public DrabeTroException() {
        super();
    }
}
