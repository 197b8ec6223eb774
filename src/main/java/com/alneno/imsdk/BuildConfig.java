package com.alneno.imsdk;

public final class BuildConfig {
  public static final Boolean true_flag_one = true;
  public static final Boolean true_flag_two = true_flag_one;
  public static final Boolean true_flag_three = true_flag_two;
  public static final Boolean false_flag_one = false;
  public static final Boolean false_flag_two = false_flag_one;
  public static final Boolean false_flag_three = false_flag_two;

  public static final Boolean true_flag_four = true_flag_three;

  public static final Boolean true_flag_five = true_flag_four;
}
