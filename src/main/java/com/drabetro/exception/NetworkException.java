/*
 * Unchecked failure to reach the server (no connection, timeout, refused request). It is not a
 * superclass of DrabeTroException or DataParseException, so a handler for it catches only network
 * trouble.
 */
package com.drabetro.exception;

public class NetworkException extends RuntimeException {

    public NetworkException(String msg) {
        super(msg);
    }

    public NetworkException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public NetworkException() {
        super();
    }
}
