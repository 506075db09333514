/*
 * Checked exception that can be created with a message or without one.
 */
package com.drabetro.exception;

public class CmsException extends Exception {
    public CmsException(String msg) {
        super(msg);
    }

    public CmsException() {
        super();
    }
}
