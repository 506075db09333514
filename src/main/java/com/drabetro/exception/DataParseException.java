/*
 * Checked failure to read a server reply: the text came back but could not be parsed into the
 * expected items.
 */
package com.drabetro.exception;

public class DataParseException extends Exception {

    public DataParseException(String msg) {
        super(msg);
    }

    public DataParseException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public DataParseException() {
        super();
    }
}
