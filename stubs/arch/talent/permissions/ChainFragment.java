package arch.talent.permissions;

// Part of the PermissionsDog stand-in (arch.talent.permissions): a fragment without a view that a
// chain adds to its activity to receive the system's answer and the return from a settings page.

import android.app.Fragment;

public class ChainFragment extends Fragment {

    Chain chain;
    boolean waitingForReturn;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (chain != null) {
            chain.onSystemAnswer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (chain != null && waitingForReturn) {
            waitingForReturn = false;
            chain.report();
        }
    }
}
