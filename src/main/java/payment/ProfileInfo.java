/*
 * Keeps a merchant's name and logo address, fixed at construction and read back unchanged.
 */
package payment;

/**
 * The merchant shown in the checkout header.
 */
public class ProfileInfo {

    private final String name;
    private final String logoUrl;

    public ProfileInfo(String name, String logoUrl) {
        this.name = name;
        this.logoUrl = logoUrl;
    }

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
