package com.meldavel.monitor;

/**
 * The monitor module's bindable property ids, as the data-binding compiler would generate them: 0 is
 * every property at once, the others follow in name order.
 */
public class BR {
  /**
   * Notifying id 0 rebinds every property of a binding.
   */
  public static final int _all = 0;

  /**
   * The generated bindings use these exact numbers, so renumbering one breaks property change
   * notices.
   */
  public static final int cardViewModel = 1;

  public static final int detail = 2;

  public static final int guideViewModel = 3;

  public static final int monitorViewModel = 4;

  public static final int navBarViewModel = 5;

  public static final int stats = 6;

  public static final int tabViewModel = 7;

  public static final int viewModel = 8;
}
