/*
 * Shows a non-cancelable guide dialog whose message comes from the "key_rationale" argument, with
 * a switch that flips on and off by itself while the dialog is attached. The view is built in the
 * constructor and the window is sized in onCreate. Both buttons go through onClick, which calls
 * the optional listener before dismissing. The flipping task starts one second after attach,
 * reposts every two seconds, and is removed on detach.
 */
package com.ch.amberprojector.permission;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.ch.amberprojector.R;

public class BluRayGuideDialog extends Dialog implements DialogInterface.OnClickListener {

    /**
     * Read once, when the class loads, from the system display metrics; being static final, it
     * does not change if the screen later rotates.
     */
    private static final int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    private final Bundle arguments;
    private SwitchCompat bluraySwitch;

    private DialogInterface.OnClickListener clickListener;
    /**
     * Reposts itself every 2000 ms, so once started it keeps toggling the switch until
     * onDetachedFromWindow removes it.
     */
    private Runnable blinkTask = new Runnable() {
        @Override
        public void run() {
            if (bluraySwitch != null) {
                bluraySwitch.setChecked(!bluraySwitch.isChecked());
            }
            bluraySwitch.postDelayed(this, 2000);
        }
    };

    public BluRayGuideDialog(Context context, Bundle arguments) {
        super(context, R.style.BaseDialog);
        // With back press and outside touches disabled, only the two buttons close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.arguments = arguments;
        // The view is inflated here, before onCreate, so bluraySwitch is already set when
        // onAttachedToWindow posts the task.
        initView();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        bluraySwitch.postDelayed(blinkTask, 1000);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (clickListener != null) {
            clickListener.onClick(dialog, which);
        }
        // The listener is called first, and the dialog is dismissed whichever button was pressed.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // Divides before multiplying with integers: a 1082 px width gives 1082 / 5 = 216, then 216
        // * 4 = 864 px.
        lp.width = screenWidth / 5 * 4;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bluraySwitch != null) {
            bluraySwitch.removeCallbacks(blinkTask);
        }
    }

    public BluRayGuideDialog setClickListener(DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    private void initView() {
        Context context = getContext();
        View viewContent = LayoutInflater.from(context).inflate(R.layout.bluray_guide_dialog_view, null);
        bluraySwitch = viewContent.findViewById(R.id.bluray_switchcompat);
        TextView tvGuideTip = viewContent.findViewById(R.id.tv_guide_content);
        // A null bundle, or a missing or empty key, falls back to the rationale_ask string.
        String tip = arguments == null ? null : arguments.getString("key_rationale");
        if (TextUtils.isEmpty(tip)) {
            tip = context.getString(R.string.rationale_ask);
        }
        tvGuideTip.setText(tip);
        viewContent.findViewById(R.id.negativeButton).setOnClickListener(v -> onClick(this, DialogInterface.BUTTON_NEGATIVE));
        viewContent.findViewById(R.id.positiveButton).setOnClickListener(v -> onClick(this, DialogInterface.BUTTON_POSITIVE));
        setContentView(viewContent);
    }
}
