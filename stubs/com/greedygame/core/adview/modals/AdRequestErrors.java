package com.greedygame.core.adview.modals;

/**
 * Stand-in for the GreedyGame SDK (no registry serves it): the error that a failed load reports.
 */
public class AdRequestErrors {
  private final String message;

  public AdRequestErrors(String message) {
    this.message = message;
  }

  @Override
  public String toString() {
    return message;
  }
}
