/*
 * Stand-in for Parse's error type (Parse, the push service, is not served with what the app
 * calls): the error a push call reports to its callback.
 */
package com.parse;

public class ParseException extends Exception {

    public ParseException(String message) {
        super(message);
    }
}
