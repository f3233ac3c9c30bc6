/*
 * Holds one permission name as a string constant in a nested class, so code can refer to it by
 * field.
 */
package com.talnolin.smartyt;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.talnolin.smartyt.permission.JPUSH_MESSAGE";
  }
}
