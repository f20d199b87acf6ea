// Stand-in for androidx.appcompat.app.AppCompatActivity: here a plain fragment-hosting activity.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

/**
 * No support action bar or theme delegate in this stub, unlike the library class.
 */
public class AppCompatActivity extends FragmentActivity {
}
