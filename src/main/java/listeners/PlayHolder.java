/*
 * Carries the list screen's ListLoadedCallback so the row-tap listener can call back into it.
 */
package listeners;

import callbacks.AdapterClickCallback;

/**
 * The list adapter's row-tap callback; PlayItemListener reaches the list screen through it.
 */
public class PlayHolder implements AdapterClickCallback {
  public final ListLoadedCallback owner;

  public PlayHolder(ListLoadedCallback owner) {
    this.owner = owner;
  }
}
