// Stand-in for the Baidu Map SDK (not served by the registry): where the map draws its logo.
package com.baidu.mapapi.map;

public enum LogoPosition {
    logoPostionCenterBottom
}
