package com.renrafen.lib.statistical.privacy;

// Stand-in for the privacy dialog of the com.renrafen.lib library, written from the app's calls:
// a plain dialog with the app's icon and name, the privacy text and an accept button, styled
// through a PrivacyStyleControllerAdapter. Acceptance is kept in shared preferences, and the
// dialog is needed until then.

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PrivacyManager {

    /** onDismissed codes: the user accepted, or closed the dialog another way. */
    private static final int DISMISS_ACCEPTED = 1;
    private static final int DISMISS_CLOSED = 0;
    private static final String LINK = "Privacy Policy";
    private static final PrivacyManager INSTANCE = new PrivacyManager();

    public interface IPrivacyDialogListener {
        void onShow();

        /** code is 1 when the user accepted and 0 otherwise; extra carries nothing here (0). */
        void onDismissed(int code, int extra);
    }

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("privacy", Context.MODE_PRIVATE);
    }

    public boolean needShowPrivacyDialog(Activity activity) {
        return !preferences(activity).getBoolean("privacy_accepted", false);
    }

    public void showPrivacyDialog(Activity activity, IPrivacyDialogListener listener, PrivacyStyleControllerAdapter style) {
        ApplicationInfo app = activity.getApplicationInfo();
        float dp = activity.getResources().getDisplayMetrics().density;
        int textColor = Color.parseColor(style.getPrivacyTextColor());

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding((int) (24 * dp), (int) (24 * dp), (int) (24 * dp), (int) (16 * dp));
        content.setBackgroundColor(Color.parseColor("#f5f5f5"));
        ImageView icon = new ImageView(activity);
        icon.setImageDrawable(app.loadIcon(activity.getPackageManager()));
        content.addView(icon, new LinearLayout.LayoutParams((int) (56 * dp), (int) (56 * dp)));
        TextView name = new TextView(activity);
        name.setText(app.loadLabel(activity.getPackageManager()));
        name.setTextSize(18);
        name.setTypeface(Typeface.DEFAULT_BOLD);
        name.setTextColor(textColor);
        content.addView(name);
        TextView privacyInfo = new TextView(activity);
        SpannableString text = new SpannableString(name.getText() + " collects anonymous usage statistics to"
                + " improve the app. Please read the " + LINK + " and accept it to continue.");
        int start = text.toString().indexOf(LINK);
        text.setSpan(new ForegroundColorSpan(Color.parseColor(style.getPrivacyTextURLColor())), start,
                start + LINK.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new UnderlineSpan(), start, start + LINK.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyInfo.setText(text);
        privacyInfo.setTextSize(14);
        privacyInfo.setTextColor(textColor);
        privacyInfo.setPadding(0, (int) (16 * dp), 0, (int) (16 * dp));
        content.addView(privacyInfo);
        Button action = new Button(activity);
        action.setText("Accept");
        content.addView(action);

        style.onControllerBg(content);
        style.onControllerName(name);
        style.onControllerIcon(icon);
        style.onControllerPrivacyInfo(privacyInfo);
        style.onControllerAction(action);

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        action.setOnClickListener(v -> {
            preferences(activity).edit().putBoolean("privacy_accepted", true).apply();
            dialog.dismiss();
        });
        dialog.setOnShowListener(d -> listener.onShow());
        dialog.setOnDismissListener(d -> listener.onDismissed(needShowPrivacyDialog(activity) ? DISMISS_CLOSED : DISMISS_ACCEPTED, 0));
        dialog.show();
    }
}
