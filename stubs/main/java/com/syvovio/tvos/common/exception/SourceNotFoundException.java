/* Stand-in for the TV middleware's SourceNotFoundException (vendor middleware, not available here). */
package com.syvovio.tvos.common.exception;

public class SourceNotFoundException extends Exception {
    public SourceNotFoundException(String message) {
        super(message);
    }
}
