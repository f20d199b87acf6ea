// Stand-in for androidx.fragment.app.FragmentTransaction: fragments to add, run on commit.
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final ArrayList<Integer> containerViewIds = new ArrayList<>();
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private boolean committed;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        containerViewIds.add(containerViewId);
        fragments.add(fragment);
        return this;
    }

    /** Runs the transaction at once; -1: no back stack entry is made. */
    public int commit() {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        for (int i = 0; i < fragments.size(); i++) {
            manager.add(containerViewIds.get(i), fragments.get(i));
        }
        return -1;
    }
}
