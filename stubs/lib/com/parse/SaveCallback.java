/*
 * Stand-in for Parse's callback of a push call: done gets null on success.
 */
package com.parse;

public abstract class SaveCallback {

    public abstract void done(ParseException e);
}
