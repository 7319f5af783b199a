// Stand-in for the QMUI demo's QQFace, carried in this app's QMUI copy (not served by the registry):
// a face's name and its drawable.
package com.qmuiteam.qmui.qqface;

public class QQFace {
    private final String name;
    private final int res;

    public QQFace(String name, int res) {
        this.name = name;
        this.res = res;
    }

    public String getName() {
        return name;
    }

    public int getRes() {
        return res;
    }
}
