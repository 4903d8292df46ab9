/*
 * All four values are fixed at construction; callers can read only the banner type and the picture
 * address.
 */
package model;

/** A banner of the home screen: its picture, and what a tap on it opens (banner_type). */
public class Banner {

    private final int id;
    private final String name;
    private final String bannerType;
    private final String bannerUrl;

    public Banner(int id, String name, String bannerType, String bannerUrl) {
        this.id = id;
        this.name = name;
        this.bannerType = bannerType;
        this.bannerUrl = bannerUrl;
    }

    public String getBannerType() {
        return bannerType;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }
}
