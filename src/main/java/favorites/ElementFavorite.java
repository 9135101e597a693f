package favorites;

import elements.Element;

/** A favourite that keeps an element of a stop package. */
public class ElementFavorite extends FavoriteItem {

    public Element element;
}
