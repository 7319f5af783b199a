// Stand-in for CityPicker by lljjcoder (citypickerview, not served by the registry): one region of the
// picker (its name).
package com.lljjcoder.bean;

public class ProvinceBean {
    private String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
