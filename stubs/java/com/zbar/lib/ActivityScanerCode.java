// Stand-in for the zbar QR-code scanner module (com.zbar.lib, a local module of the maker): only what this app uses,
// the scanner screen as an Intent target. This host has no camera, so the screen shows the scan frame's title and
// says that no code can be read; back closes it.
package com.zbar.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActivityScanerCode extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        TextView title = new TextView(this);
        title.setText("扫一扫");
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        TextView hint = new TextView(this);
        hint.setText("没有可用的相机，无法扫描二维码");
        hint.setTextColor(Color.LTGRAY);
        root.addView(title);
        root.addView(hint);
        setContentView(root);
    }
}
