/*
 * Maps data-binding variable names to fixed integer ids, with _all at 0 and every other name
 * numbered from 1 upward in alphabetical order; viewModel and viewModle are separate names with
 * separate ids.
 */
package com.selnolix.konkaim;

public class BR {
  /**
   * 0 is kept for _all, apart from every named variable.
   */
  public static final int _all = 0;

  public static final int appInfo = 1;

  public static final int bean = 2;

  public static final int checked = 3;

  public static final int content = 4;

  public static final int data = 5;

  public static final int headUrl = 6;

  public static final int icon = 7;

  public static final int isCast = 8;

  public static final int isEmpty = 9;

  public static final int item = 10;

  public static final int message = 11;

  public static final int name = 12;

  public static final int setting = 13;

  public static final int tips = 14;

  public static final int title = 15;

  public static final int url = 16;

  public static final int videoModel = 17;

  public static final int viewModel = 18;

  public static final int viewModle = 19;
}
