package app.model;

import favorites.FavoriteItem;

/** A heading between groups of the favourites list; it is not a favourite to open. */
public class FavoriteSeparator extends FavoriteItem {
}
