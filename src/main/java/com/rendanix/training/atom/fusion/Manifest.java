/*
 * Holds the app's custom permission name as a string constant.
 */
package com.rendanix.training.atom.fusion;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.rendanix.training.atom.fusion.permission.C2D_MESSAGE";
  }
}
