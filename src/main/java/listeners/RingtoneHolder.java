/*
 * Carries the ListLoadedCallback owner for option-button taps. It adds no behaviour beyond holding
 * that reference.
 */
package listeners;

import callbacks.AdapterLongClickCallback;

/**
 * The list adapter's option-button callback; SetRingtoneListener reaches the list screen through
 * it.
 */
public class RingtoneHolder implements AdapterLongClickCallback {
  public final ListLoadedCallback owner;

  public RingtoneHolder(ListLoadedCallback owner) {
    this.owner = owner;
  }
}
