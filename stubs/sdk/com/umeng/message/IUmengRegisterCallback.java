/*
 * Stand-in for the push service SDK, which is not served: a plain replacement with only the
 * members the app calls. No push server is reached; see stubs/README in the project README.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String registrationId);
}
