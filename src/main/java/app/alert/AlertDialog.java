/*
 * Wraps the platform AlertDialog. The builder only collects title, message and button text, and
 * build turns them into the platform dialog.
 */
package app.alert;

import android.content.Context;

/**
 * A one-button message dialog (for instance the "permission denied for good" notice). Built with
 * AlertDialogBuilder; the confirm button closes it.
 */
public class AlertDialog {
    private final android.app.AlertDialog dialog;

    private AlertDialog(android.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class AlertDialogBuilder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence confirmText;

        public AlertDialogBuilder(Context context) {
            this.context = context;
        }

        public AlertDialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public AlertDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public AlertDialogBuilder setConfirmText(CharSequence confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public AlertDialog build() {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context).setTitle(title).setMessage(message);
            // The null listener still lets the tap dismiss the dialog. With no confirm text set,
            // the system's OK label is used.
            builder.setPositiveButton(confirmText == null ? context.getText(android.R.string.ok) : confirmText, null);
            return new AlertDialog(builder.create());
        }

        /**
         * Same as build: each call makes a new dialog from the fields as they are now.
         */
        public AlertDialog create() {
            return build();
        }
    }
}
