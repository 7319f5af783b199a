// Stand-in for the Baidu Map SDK (a native SDK that this JVM host cannot load): a labelled place on the map's base
// layer. The stand-in map has no base layer, so none is ever reported.
package com.baidu.mapapi.map;

public class MapPoi {
}
