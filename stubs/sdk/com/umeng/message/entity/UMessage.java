/*
 * Stand-in for the push service SDK, which is not served: a plain replacement with only the
 * members the app calls. No push server is reached; see stubs/README in the project README.
 */
package com.umeng.message.entity;

/**
 * A pushed message. display_type "custom" is the app's own payload in custom; "notification" is
 * drawn as a notification; after_open "go_custom" hands a click to the app.
 */
public class UMessage {
    public String display_type = "custom";
    public String after_open = "go_app";
    public String title;
    public String text;
    public String custom;
    public int builder_id;
}
