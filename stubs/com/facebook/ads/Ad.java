package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK (no registry serves it): an ad as its listeners see it.
 */
public interface Ad {
}
