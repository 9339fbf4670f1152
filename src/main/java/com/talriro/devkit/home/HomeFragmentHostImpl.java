/*
 * Shows one fragment at a time inside a container of the activity, choosing it by position from
 * FragmentFactoryRegistry. restoreState selects the saved position, or 0 by default.
 * switchFragment reuses a fragment the FragmentManager already holds under the factory's tag, or
 * creates and adds one, then hides every other fragment and shows the chosen one. saveState writes
 * the current position so a recreated activity returns to it. dispatchVisibility relays a
 * visibility change to each VisibilityAware fragment.
 */
package com.talriro.devkit.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.talriro.devkit.util.LogUtils;

import java.util.List;

public class HomeFragmentHostImpl implements HomeFragmentHost {
    /**
     * -1 means no fragment has been switched to yet; saveState writes nothing while it holds.
     */
    int currentPosition = -1;

    final FragmentActivity activity;
    final FragmentFactoryRegistry registry;
    int containerId;

    public HomeFragmentHostImpl(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.registry = FragmentFactoryRegistry.getInstance();
        this.containerId = containerId;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        LogUtils.debug("HomeFragmentHostImpl", "onCreate :  " + savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to 0 when the bundle lacks the key, for example when saveState ran before
            // any switch.
            int position = savedInstanceState.getInt("key_current_tag", 0);
            Log.d("HomeFragmentHostImpl", "cache position  : " + position);
            switchFragment(position);
        } else {
            Log.d("HomeFragmentHostImpl", "switchFragment defaultFragment ");
            switchFragment(0);
        }
    }

    @Override
    public void switchFragment(int position) {
        // Re-selecting the shown position does nothing, so no duplicate transaction is built.
        if (currentPosition == position) {
            Log.d("HomeFragmentHostImpl", "current fragment position " + " :" + position);
            // same position
        } else {
            FragmentFactoryRegistry.FragmentFactory nextFactory = FragmentFactoryRegistry.getInstance().getFactory(position);
            if (nextFactory == null) {
                Log.d("HomeFragmentHostImpl", "no factory found!! position = " + position);
            } else {
                String tag = nextFactory.getTag();
                FragmentManager fm = getFragmentManager();
                // The tag lookup finds a fragment the FragmentManager restored after activity
                // recreation, so it is reused instead of being added a second time.
                Fragment existed = fm.findFragmentByTag(nextFactory.getTag());
                FragmentTransaction tx = fm.beginTransaction();
                if (existed == null) {
                    existed = nextFactory.createFragment(this);
                    tx.add(containerId, existed, nextFactory.getTag());
                }

                if (existed != null) {

                    // getFragments does not yet list a fragment added in this uncommitted
                    // transaction. Every listed fragment, an existing target included, is hidden,
                    // and the show queued after that leaves only the target visible.
                    List<Fragment> fragments = fm.getFragments();
                    if (fragments != null && fragments.size() > 0) {
                        for (Fragment fragment : fragments) {
                            if (fragment != null) {
                                tx.hide(fragment);
                            }
                        }
                    }

                    tx.show(existed);
                    // commit only schedules the transaction; the position is recorded at once, so
                    // a repeated call for the same position returns early.
                    tx.commit();
                    LogUtils.debug("HomeFragmentHostImpl", "switch to " + tag);
                    currentPosition = position;
                } else {
                    LogUtils.error(tag, "target fragment is null !!!");
                }
            }
        }
    }

    @Override
    public void saveState(Bundle outState) {
        if (currentPosition != -1) {
            outState.putInt("key_current_tag", currentPosition);
        }
    }

    private FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void dispatchVisibility(boolean visible) {
        // Every fragment known to the manager is told, hidden ones included; fragments that do not
        // implement VisibilityAware are skipped.
        FragmentManager fm = getFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    if (fragment instanceof VisibilityAware) {
                        ((VisibilityAware) fragment).onVisibilityChanged(visible);
                    }
                }
            }

        }
    }
}
