/*
 * Holds one permission name as a public string constant for other code to reference.
 */
package com.allatro.shop;

public final class Manifest {
  public static final class permission {
    public static final String shop = "getui.permission.GetuiService.com.allatro.shop";
  }
}
