package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads: the error of a failed load.
 */
public class LoadAdError extends AdError {
  public LoadAdError(String message) {
    super(message);
  }
}
