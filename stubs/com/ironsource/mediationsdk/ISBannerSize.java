// Stand-in for the ironSource SDK's ISBannerSize: the three standard sizes, by height in dp.
package com.ironsource.mediationsdk;

public class ISBannerSize {

    public static final ISBannerSize BANNER = new ISBannerSize(50);
    public static final ISBannerSize LARGE = new ISBannerSize(90);
    public static final ISBannerSize RECTANGLE = new ISBannerSize(250);

    private final int height;

    private ISBannerSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
