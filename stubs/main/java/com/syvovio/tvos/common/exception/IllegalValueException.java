/* Stand-in for the TV middleware's IllegalValueException (vendor middleware, not available here). */
package com.syvovio.tvos.common.exception;

public class IllegalValueException extends Exception {
    public IllegalValueException(String message) {
        super(message);
    }
}
