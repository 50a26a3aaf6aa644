package com.dalrenix.community.entity;

/**
 * Error answer of the server: {"error_code": ..., "error": message}.
 */
public class DabaiError {
    private String error_code;
    private String error;

    public DabaiError(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
