/*
 * HttpException subtype with one constructor that takes a message and one that takes none.
 */
package com.drabetro.exception;

import org.apache.http.HttpException;

public class HttpFailureException extends HttpException {

    public HttpFailureException(String msg) {
        super(msg);

    }

    public HttpFailureException() {
        super();
    }

}
