/*
 * Integer ids for bindable property names, from 0 (_all) to 7 (shopinfo); DataBinderMapperImpl
 * maps each id back to its name.
 */
package com.allatro.shop;

public class BR {
  public static final int _all = 0;

  public static final int deskLoadCompleted = 1;

  public static final int deskLoadSuccessful = 2;

  public static final int deskPermission = 3;

  public static final int permissions = 4;

  public static final int renewIsShow = 5;

  public static final int serviceTime = 6;

  public static final int shopinfo = 7;
}
