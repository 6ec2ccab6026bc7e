// Stand-in for the alert dialog library: what a button does.
package ui.dialog.alert;

public interface AlertAction {
    void onClick(AlertBox dialog);
}
