package com.allatro.shop.bean;

/**
 * One bottom tab: title string, icon drawable and the fragment class it shows.
 */
public class Tab {
    private final int title;
    private final int image;
    private final Class<?> fragment;

    public Tab(int title, int image, Class<?> fragment) {
        this.title = title;
        this.image = image;
        this.fragment = fragment;
    }

    public int getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }

    public Class<?> getFragment() {
        return fragment;
    }
}
