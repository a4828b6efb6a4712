/*
 * Collects texts, the button listener and cancelability through setters that each return the
 * builder, so calls can be chained. create applies them to a new Dialog with the dialog_common
 * layout, and each create call makes a separate dialog from the current values.
 */
package com.elridor.answer.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.obraren.stepaward.business.R;

/**
 * Builds the app's common dialog: a title, a message and one button. Without a listener the button
 * dismisses the dialog.
 */
public class CommonDialogBuilder {

    private final Context context;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private DialogClickListener positiveListener;
    /**
     * Starts true, so the back key dismisses the dialog unless setCancelable(false) is called.
     */
    private boolean cancelable = true;

    public CommonDialogBuilder(Context context) {
        this.context = context;
    }

    public CommonDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public CommonDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public CommonDialogBuilder setPositiveButton(CharSequence text, DialogClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public CommonDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public Dialog create() {
        final Dialog dialog = new Dialog(context);
        // The layout must be set before the lookups below, which find the title, message and
        // button views inside it.
        dialog.setContentView(R.layout.dialog_common);
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        TextView button = dialog.findViewById(R.id.dialog_positive);
        button.setText(positiveText);
        // The listener field is read at click time, not when create ran, so a later
        // setPositiveButton also changes this dialog; a listener that wants the dialog closed must
        // dismiss it itself.
        button.setOnClickListener(v -> {
            if (positiveListener != null) {
                positiveListener.onClick(dialog);
            } else {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
