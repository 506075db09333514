/*
 * Checked exception type with no message or extra state of its own.
 */
package com.drabetro.exception;

public class ApiException extends Exception {
}
