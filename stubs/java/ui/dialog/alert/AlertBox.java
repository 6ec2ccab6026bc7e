// Stand-in for the alert dialog library: the built dialog, an appcompat AlertDialog.
package ui.dialog.alert;

import androidx.appcompat.app.AlertDialog;

public class AlertBox {
    private final AlertDialog dialog;

    AlertBox(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }
}
