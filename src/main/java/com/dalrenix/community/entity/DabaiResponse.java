package com.dalrenix.community.entity;

/**
 * Plain answer of the server; code "0001" is success.
 */
public class DabaiResponse {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
