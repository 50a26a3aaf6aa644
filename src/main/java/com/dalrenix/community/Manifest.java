/*
 * Holds the DELETE_PACKAGES permission name as a string constant.
 */
package com.dalrenix.community;

public final class Manifest {
  public static final class permission {
    public static final String DELETE_PACKAGES="android.permission.DELETE_PACKAGES";
  }
}
