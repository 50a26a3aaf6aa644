/*
 * Checked exception for app errors, offering the four standard Exception constructors, which pass
 * message and cause straight through.
 */
package com.dalrenix.community.config;

public class DabaiException extends Exception {
    public DabaiException() {
        super();
    }

    public DabaiException(String detailMessage) {
        super(detailMessage);
    }

    public DabaiException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public DabaiException(Throwable throwable) {
        super(throwable);
    }

}
