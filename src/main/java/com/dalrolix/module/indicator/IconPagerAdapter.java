package com.dalrolix.module.indicator;

/**
 * 指示器适配器
 */
public interface IconPagerAdapter {

    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);


    /**
     * Number of pages, each needing an icon from getIconResId.
     */
    int getCount();
}
