// Stand-in for the Baidu Map SDK (a native SDK that this JVM host cannot load): where the map draws its logo.
package com.baidu.mapapi.map;

public enum LogoPosition {
    logoPostionCenterBottom
}
