// Stand-in for the alert dialog library: builds an appcompat AlertDialog with a title, a message,
// cancelable or not, and two buttons that call their AlertAction.
package ui.dialog.alert;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class AlertBuilder {
    private final AlertDialog.Builder builder;
    private AlertBox box;

    public AlertBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public AlertBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public AlertBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public AlertBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public AlertBuilder setNegativeButton(String text, AlertAction action) {
        builder.setNegativeButton(text, listener(action));
        return this;
    }

    public AlertBuilder setPositiveButton(String text, AlertAction action) {
        builder.setPositiveButton(text, listener(action));
        return this;
    }

    public AlertBox build() {
        box = new AlertBox(builder.create());
        return box;
    }

    private DialogInterface.OnClickListener listener(final AlertAction action) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                action.onClick(box);
            }
        };
    }
}
