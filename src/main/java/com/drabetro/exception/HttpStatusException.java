/*
 * HttpException subtype that adds no state and no constructors.
 */
package com.drabetro.exception;

import org.apache.http.HttpException;

public class HttpStatusException extends HttpException {
}
