// Stand-in for androidx.fragment.app.FragmentManager: adds fragments to their activity's views.
package androidx.fragment.app;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class FragmentManager {
    private final FragmentActivity activity;
    private final SparseArray<Fragment> added = new SparseArray<>();

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** Attaches the fragment, creates it and puts its view into the container. */
    void add(int containerViewId, Fragment fragment) {
        ViewGroup container = activity.findViewById(containerViewId);
        if (container == null) {
            throw new IllegalArgumentException("No view found for id 0x"
                    + Integer.toHexString(containerViewId) + " for fragment " + fragment);
        }
        fragment.activity = activity;
        added.put(containerViewId, fragment);
        fragment.onCreate(null);
        View view = fragment.onCreateView(activity.getLayoutInflater(), container, null);
        if (view != null) {
            container.addView(view);
            fragment.onViewCreated(view, null);
        }
    }

    /** The fragment last added to this container, or null. */
    public Fragment findFragmentById(int id) {
        return added.get(id);
    }
}
