// Stand-in for the Baidu Location SDK (a native SDK that this JVM host cannot load): a point of interest near a fix.
package com.baidu.location;

public class Poi {
    private String name;

    public String getName() {
        return name;
    }
}
