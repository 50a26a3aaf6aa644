/*
 * Declares an empty utility class with no fields or methods.
 */
package com.dalrenix.community.utils;

public class AppUtils {
}
