/* Stand-in for the Cashfree payment SDK's CFTheme (the checkout's colours, as "#rrggbb"). */
package com.cashfree.pg.core.api;

/**
 * Unlike Dagger's generated factory for a class with no dependencies, which hands back one shared
 * instance, each call here makes a new factory.
 */
public class CFTheme {

    private String navigationBarBackgroundColor = "#6A3FD3";
    private String navigationBarTextColor = "#FFFFFF";
    private String buttonBackgroundColor = "#6A3FD3";
    private String buttonTextColor = "#FFFFFF";
    private String primaryTextColor = "#11385B";
    private String secondaryTextColor = "#808080";

    public String getNavigationBarBackgroundColor() {
        return navigationBarBackgroundColor;
    }

    public String getNavigationBarTextColor() {
        return navigationBarTextColor;
    }

    public String getButtonBackgroundColor() {
        return buttonBackgroundColor;
    }

    public String getButtonTextColor() {
        return buttonTextColor;
    }

    public String getPrimaryTextColor() {
        return primaryTextColor;
    }

    public String getSecondaryTextColor() {
        return secondaryTextColor;
    }

    public static class CFThemeBuilder {
        private final CFTheme theme = new CFTheme();

        public CFThemeBuilder setNavigationBarBackgroundColor(String color) {
            theme.navigationBarBackgroundColor = color;
            return this;
        }

        public CFThemeBuilder setNavigationBarTextColor(String color) {
            theme.navigationBarTextColor = color;
            return this;
        }

        public CFThemeBuilder setButtonBackgroundColor(String color) {
            theme.buttonBackgroundColor = color;
            return this;
        }

        public CFThemeBuilder setButtonTextColor(String color) {
            theme.buttonTextColor = color;
            return this;
        }

        public CFThemeBuilder setPrimaryTextColor(String color) {
            theme.primaryTextColor = color;
            return this;
        }

        public CFThemeBuilder setSecondaryTextColor(String color) {
            theme.secondaryTextColor = color;
            return this;
        }

        public CFTheme build() {
            return theme;
        }
    }
}
