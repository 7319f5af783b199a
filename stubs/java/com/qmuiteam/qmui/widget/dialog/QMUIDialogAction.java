// Stand-in for QMUI Android 1.x (not served by the registry): only the members this app calls.
// A button of a QMUIDialog; a click calls its listener with the dialog and the button's index.
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

public class QMUIDialogAction {
    private final String text;
    private final ActionListener listener;

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }

    public QMUIDialogAction(String text, ActionListener listener) {
        this.text = text;
        this.listener = listener;
    }

    Button buildView(Context context, final QMUIDialog dialog, final int index) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(dialog, index);
                }
            }
        });
        return button;
    }
}
