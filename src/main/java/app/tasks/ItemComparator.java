package app.tasks;

import app.util.AppUtils;

import model.City;

import java.util.Comparator;

/**
 * Orders the update list's cities (kind 10) by name.
 */
public final class ItemComparator implements Comparator {

    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return AppUtils.collator.compare(((City) o1).name, ((City) o2).name);
    }
}
