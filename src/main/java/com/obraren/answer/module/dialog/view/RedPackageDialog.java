package com.obraren.answer.module.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.elridor.answer.base.view.dialog.DialogClickListener;
import com.obraren.answer.R;

import java.util.Locale;

/**
 * The red-package dialog: a title, a message, how many of today's withdrawals are used, and a button.
 * Without a listener the button dismisses the dialog.
 */
public class RedPackageDialog extends Dialog {

    public RedPackageDialog(Context context, String title, String message, int usedCount, int totalCount,
                            String buttonText, final DialogClickListener listener) {
        super(context);
        setContentView(R.layout.dialog_red_package);
        ((TextView) findViewById(R.id.red_package_title)).setText(title);
        ((TextView) findViewById(R.id.red_package_message)).setText(message);
        ((TextView) findViewById(R.id.red_package_count)).setText(
                String.format(Locale.CHINA, "今日已提现%d/%d次", usedCount, totalCount));
        TextView button = findViewById(R.id.red_package_button);
        button.setText(buttonText);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this);
            } else {
                dismiss();
            }
        });
    }
}
