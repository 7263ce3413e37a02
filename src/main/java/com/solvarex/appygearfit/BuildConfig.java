package com.solvarex.appygearfit;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
