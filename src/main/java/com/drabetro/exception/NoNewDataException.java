/*
 * Checked exception whose only constructor sets a fixed message.
 */
package com.drabetro.exception;

public class NoNewDataException extends Exception {
    public NoNewDataException() {
        super("暂无新数据");
    }

}
