package app.dialogs;

import favorites.ServerFavoritesList;
import app.ui.FavoriteDeleteTask;
import app.ui.FavoritesScreen;
import navigation.listeners.DialogCallback;

/** A confirmed dialog; kind 6 deletes a favourites list on the server. */
public final class DialogActionListener implements DialogCallback {

    public final int kind;
    public final FavoritesScreen screen;
    public final ServerFavoritesList list;

    public DialogActionListener(int kind, FavoritesScreen screen, ServerFavoritesList list) {
        this.kind = kind;
        this.screen = screen;
        this.list = list;
    }

    public final void close() {
        new FavoriteDeleteTask(screen.fragment, screen.fragment.requireActivity(), list.cityId).execute();
    }
}
