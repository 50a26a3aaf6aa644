package com.dalrenix.community.entity;

/**
 * Plain answer of the server; code "0001" is success.
 */
public class DabaiResponse {
    private String code;
    private String message;

    /**
     * An answer made by the app itself: no code (so no success), only the message to show.
     */
    public DabaiResponse(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
