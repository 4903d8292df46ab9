// Stand-in for com.cashfree.pg.core.api.CFTheme (Cashfree payment SDK): the checkout's colours.
package com.cashfree.pg.core.api;

public class CFTheme {
    private final String navigationBarBackgroundColor;
    private final String navigationBarTextColor;
    private final String buttonBackgroundColor;
    private final String buttonTextColor;
    private final String primaryTextColor;

    private CFTheme(CFThemeBuilder builder) {
        navigationBarBackgroundColor = builder.navigationBarBackgroundColor;
        navigationBarTextColor = builder.navigationBarTextColor;
        buttonBackgroundColor = builder.buttonBackgroundColor;
        buttonTextColor = builder.buttonTextColor;
        primaryTextColor = builder.primaryTextColor;
    }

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

    public static class CFThemeBuilder {
        private String navigationBarBackgroundColor;
        private String navigationBarTextColor;
        private String buttonBackgroundColor;
        private String buttonTextColor;
        private String primaryTextColor;

        public CFThemeBuilder setNavigationBarBackgroundColor(String color) {
            navigationBarBackgroundColor = color;
            return this;
        }

        public CFThemeBuilder setNavigationBarTextColor(String color) {
            navigationBarTextColor = color;
            return this;
        }

        public CFThemeBuilder setButtonBackgroundColor(String color) {
            buttonBackgroundColor = color;
            return this;
        }

        public CFThemeBuilder setButtonTextColor(String color) {
            buttonTextColor = color;
            return this;
        }

        public CFThemeBuilder setPrimaryTextColor(String color) {
            primaryTextColor = color;
            return this;
        }

        public CFTheme build() {
            return new CFTheme(this);
        }
    }
}
