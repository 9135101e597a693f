package app.pager;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager listener whose scroll callback takes no pixel offset.
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener {

    void onPageScrolled(int position, float positionOffset);

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        onPageScrolled(position, positionOffset);
    }
}
