/*
 * Maps the raw resource name beep to an integer identifier.
 */
package com.drabetro.zgjdw;

public final class R$raw {
    /**
     * As a compile-time constant, this value is copied into callers.
     */
    public static final int beep = 0x7f050000;
}
