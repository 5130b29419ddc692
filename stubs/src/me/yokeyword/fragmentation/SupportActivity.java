// Stand-in for the Fragmentation library (not served by any registry): an activity that holds several fragments in one container, shows one at a time and passes the back key to it.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

public class SupportActivity extends AppCompatActivity {

    /** Adds all the fragments to the container and shows only the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... fragments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = (Fragment) fragments[i];
            transaction.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    /** Shows the fragment and hides the others of its container. */
    public void showHideFragment(ISupportFragment showFragment) {
        Fragment show = (Fragment) showFragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != show && fragment instanceof ISupportFragment
                    && fragment.getId() == show.getId() && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
        transaction.show(show).commit();
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /** Lets the shown fragment handle the back key; otherwise pops the back stack or finishes. */
    public void onBackPressedSupport() {
        FragmentManager manager = getSupportFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isAdded() && !fragment.isHidden()) {
                if (((ISupportFragment) fragment).onBackPressedSupport()) {
                    return;
                }
                break;
            }
        }
        super.onBackPressed();
    }
}
