package com.braratia.holeinone;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
