/*
 * Mutable record of a menu entry: id, icon resource or drawable, title, extras map and target
 * activity class.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import java.util.HashMap;

public final class MenuItemData {
    public int itemId;
    public int iconResId;
    public String title;
    public HashMap extras;
    public Drawable icon;
    public Class activityClass;
}
