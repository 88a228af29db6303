/*
 * Implements FavouriteListener and only keeps the favourites activity given at construction.
 */
package listeners;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityFavourite;

import callbacks.FavouriteListener;

public class FavouriteCallbackHolder implements FavouriteListener {
  public final ActivityFavourite favourite;

  public FavouriteCallbackHolder(ActivityFavourite favourite) {
    this.favourite = favourite;
  }
}
