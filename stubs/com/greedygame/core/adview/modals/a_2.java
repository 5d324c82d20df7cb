package com.greedygame.core.adview.modals;

/**
 * Stand-in for the GreedyGame SDK (no registry serves it): the error that a failed load reports.
 */
public class a_2 {
  private final String message;

  public a_2(String message) {
    this.message = message;
  }

  @Override
  public String toString() {
    return message;
  }
}
