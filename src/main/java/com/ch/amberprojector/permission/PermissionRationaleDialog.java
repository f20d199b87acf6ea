/*
 * Shows a non-cancelable rationale dialog whose message and button labels come from an argument
 * Bundle, falling back to string resources chosen by the showAgain mode. Callers set it up with
 * the chainable setters before show(), because onCreate reads the arguments and showAgain only
 * when it runs. Both buttons go through onClick, which calls the optional listener and then
 * dismisses. Setting "key_cancelable" to false hides the negative button. The window is sized to
 * four fifths of the screen width, with its height wrapping the content.
 */
package com.ch.amberprojector.permission;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch.amberprojector.R;

public class PermissionRationaleDialog extends Dialog implements DialogInterface.OnClickListener {

    private static final int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    private DialogInterface.OnClickListener clickListener;
    /**
     * Selects the default texts: false gives allow and rationale_ask, true gives go and
     * rationale_ask_again.
     */
    private boolean showAgain = false;
    /**
     * May stay null, and every text then uses its default.
     */
    private Bundle arguments;

    public PermissionRationaleDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    public PermissionRationaleDialog setShowAgain(boolean showAgain) {
        this.showAgain = showAgain;
        return this;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (clickListener != null) {
            clickListener.onClick(dialog, which);
        }
        // Dismisses after the listener returns, whichever button was pressed.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_rationale);

        // With cancel disabled, back and outside touches do nothing, so a button click is the only
        // way the listener is reached.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        LinearLayout llTitleBar = findViewById(R.id.titleBar);
        TextView tvMessage = findViewById(R.id.rationaleMessage);
        TextView tvPositive = findViewById(R.id.positiveButton);
        TextView tvNegative = findViewById(R.id.negativeButton);

        String positiveText = null;
        String negativeText = null;
        String rationale = null;
        boolean canCancelable = true;
        if (arguments != null) {
            positiveText = arguments.getString("key_positive");
            negativeText = arguments.getString("key_negative");
            rationale = arguments.getString("key_rationale");
            // A missing key reads as true, so the negative button shows unless the bundle
            // explicitly sets false.
            canCancelable = arguments.getBoolean("key_cancelable", true);
        }

        Context context = getContext();
        // Null and empty strings both fall back, so a bundle can override any one label and keep
        // the defaults for the rest.
        if (TextUtils.isEmpty(positiveText)) {
            int resId = R.string.allow;
            if (showAgain) {
                resId = R.string.go;
            }
            positiveText = context.getString(resId);
        }
        if (TextUtils.isEmpty(negativeText)) {
            negativeText = context.getString(R.string.btn_cancel);
        }
        if (TextUtils.isEmpty(rationale)) {
            int resId = R.string.rationale_ask;
            if (showAgain) {
                resId = R.string.rationale_ask_again;
            }
            rationale = context.getString(resId);
        }

        tvMessage.setText(rationale);
        tvPositive.setText(positiveText);
        tvNegative.setText(negativeText);
        if (!canCancelable) {
            // With the negative button gone, positive is the only exit, so the listener only
            // receives BUTTON_POSITIVE.
            tvNegative.setVisibility(View.GONE);
        } else {
            tvNegative.setOnClickListener(v -> onClick(this, DialogInterface.BUTTON_NEGATIVE));
        }
        tvPositive.setOnClickListener(v -> onClick(this, DialogInterface.BUTTON_POSITIVE));

        initView();

        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // Integer division first: a 1080 px width gives 1080 / 5 = 216, then 216 * 4 = 864 px.
        lp.width = screenWidth / 5 * 4;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    public PermissionRationaleDialog setClickListener(DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    private void initView() {

    }

    public PermissionRationaleDialog setArguments(Bundle arguments) {
        this.arguments = arguments;
        return this;
    }

    public PermissionRationaleDialog setFlag(int flag) {
        return this;
    }
}
