// Stand-in for androidx.fragment.app.Fragment: a piece of an activity's screen that makes its own
// view inside a container of the activity.
package androidx.fragment.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Only onCreate, onCreateView and onViewCreated run in this stub; the library class also calls
 * onStart, onResume and the teardown callbacks.
 */
public class Fragment {
    /** Set by the fragment manager before onCreate. */
    FragmentActivity activity;

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public final FragmentActivity getActivity() {
        return activity;
    }

    private FragmentActivity requireActivity() {
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    public final String getString(int resId) {
        return requireActivity().getString(resId);
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }
}
