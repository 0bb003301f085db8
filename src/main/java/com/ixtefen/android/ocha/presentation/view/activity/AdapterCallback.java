/*
 * Callback contract for an adapter to report host start, step, progress, finish, item moves and
 * swaps, and to ask for host mode.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

public interface AdapterCallback {

  void onHostStarted();

  void onStepChanged(int step);

  void onProgressChanged(int progress, int total);

  void onFinished();

  void onItemMoved(int oldPos, int newPos);

  void onItemSwapped(int oldPos, int newPos);

  boolean isHostMode();

}
