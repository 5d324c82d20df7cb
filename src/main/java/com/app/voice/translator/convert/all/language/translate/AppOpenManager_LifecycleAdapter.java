/*
 * Routes process lifecycle events to AppOpenManager. Only ON_START, delivered as a specific event
 * rather than an any-event pass, reaches owner.onStart().
 */
package com.app.voice.translator.convert.all.language.translate;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
  final AppOpenManager owner;

  AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
    this.owner = appOpenManager;
  }

  @Override
  public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (!onAny) {
      if (event == Lifecycle.Event.ON_START) {
        // With no logger the call always runs; otherwise it runs only when logger.approveCall
        // agrees.
        if ((!hasLogger) || (logger.approveCall("onStart", 1))) {
          this.owner.onStart();
        }
      }
    }
  }
}
