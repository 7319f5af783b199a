// Stand-in for the Baidu Location SDK (not served by the registry): a point of interest near a fix.
package com.baidu.location;

public class Poi {
    private String name;

    public String getName() {
        return name;
    }
}
