package app.ui;

import favorites.ServerFavoritesList;
import navigation.listeners.DialogCallback;

/**
 * An answer to "delete the list?" before a favourites list is downloaded from the server: kind 0
 * (yes) replaces the local favourites with it, kind 1 (no) adds it to them.
 */
public final class DeleteListListener implements DialogCallback {

    public final FavoritesScreen screen;
    public final ServerFavoritesList list;
    public final int kind;

    public DeleteListListener(FavoritesScreen screen, ServerFavoritesList list, int kind) {
        this.screen = screen;
        this.list = list;
        this.kind = kind;
    }

    public final void close() {
        new FavoritesLoadTask(screen.fragment, screen.fragment.requireActivity(), list.cityId, kind == 0, null, 1).execute();
    }
}
