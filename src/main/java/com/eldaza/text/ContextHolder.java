/*
 * Keeps one Context, fixed at construction, and hands it back unchanged through a package-private
 * getter.
 */
package com.eldaza.text;

import android.content.Context;

public class ContextHolder {
  private final Context context;

  ContextHolder(Context context) {
    this.context = context;
  }

  Context getContext() {
    return context;
  }
}
