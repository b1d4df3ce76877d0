/* Stand-in for the TV middleware's TVManagerNotInitException (vendor middleware, not available here). */
package com.syvovio.tvos.common.exception;

public class TVManagerNotInitException extends Exception {
    public TVManagerNotInitException(String message) {
        super(message);
    }
}
