/*
 * Unchecked exception whose no-argument constructor supplies a fixed default message.
 */
package com.drabetro.exception;

public class NoMoreDataException extends RuntimeException {

    public NoMoreDataException(String msg) {
        super(msg);

    }

    public NoMoreDataException() {
        super("暂时没有更多数据");
    }

}
