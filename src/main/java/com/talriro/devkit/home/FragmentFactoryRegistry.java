/*
 * A process-wide map from integer ids to fragment factories. HomeFragmentHostImpl.switchFragment
 * treats each id as a position and asks its factory for the fragment and its tag, and the factory
 * also supplies a title and an icon.
 */
package com.talriro.devkit.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import java.util.HashMap;

public class FragmentFactoryRegistry {

    private static FragmentFactoryRegistry instance;

    public interface FragmentFactory {
        Fragment createFragment(HomeFragmentHost host);

        String getTitle(Context ctx);

        Drawable getIcon(Context ctx);

        String getTag();
    }

    /**
     * Registering an id twice replaces the earlier factory; getFactory returns null for an id
     * never registered.
     */
    HashMap<Integer, FragmentFactory> factories = new HashMap<>();

    /**
     * Created lazily on the first call, without locking.
     */
    public static FragmentFactoryRegistry getInstance() {
        if (instance == null) {
            instance = new FragmentFactoryRegistry();
        }
        return instance;
    }

    public void register(int defId, FragmentFactory factory) {
        factories.put(defId, factory);
    }

    public FragmentFactory getFactory(int defId) {
        return factories.get(defId);
    }

    public int size() {
        return factories.size();
    }
}
