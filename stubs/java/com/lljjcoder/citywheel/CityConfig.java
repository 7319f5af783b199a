// Stand-in for CityPicker by lljjcoder (citypickerview, not served by the registry): the picker's
// settings; only the default configuration is used (a title).
package com.lljjcoder.citywheel;

public class CityConfig {
    private final String title;

    private CityConfig(Builder builder) {
        title = builder.title;
    }

    public String getTitle() {
        return title;
    }

    public static class Builder {
        private final String title = "选择城市";

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
