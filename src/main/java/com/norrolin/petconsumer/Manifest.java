/*
 * Declares the app's custom message permission name as a constant.
 */
package com.norrolin.petconsumer;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.norrolin.petconsumer.permission.JPUSH_MESSAGE";
  }
}
