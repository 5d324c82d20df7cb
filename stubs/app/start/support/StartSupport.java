package app.start.support;

import android.app.Activity;

/**
 * Stand-in for the start-support library that the home and text screens call when they start.
 * What the library does cannot be read from its callers and is no job of this app, so both calls
 * do nothing.
 */
public class StartSupport {
  public static void prepare(Activity activity) {
  }

  public static void check(Activity activity) {
  }
}
