/*
 * Lazily builds one shared w whose anonymous t, given a chain, returns each response rebuilt with
 * its body wrapped in a ProgressResponseBody that reports to DISPATCHER. DISPATCHER forwards every
 * event to every registered ProgressListener, with no filtering by URL. Listeners are stored only
 * as WeakReferences, so the registry never keeps them alive, and callers add and remove them
 * through addListener and removeListener.
 */
package com.talvetor.talriro.glide.progress;

import android.support.annotation.NonNull;

import b.ab;
import b.t;
import b.w;
import b.z;

import com.bumptech.glide.d.b.o;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ProgressManager
{
    private static w client;

    private static List<WeakReference<ProgressListener>> listeners =
            Collections.synchronizedList(new ArrayList<WeakReference<ProgressListener>>());

    private static final ProgressListener DISPATCHER = new ProgressListener()
    {
        @Override
        public void onProgress(int percent, boolean isComplete, o e)
        {
            if (listeners == null || listeners.size() == 0) {
                return;
            }

            // Listeners whose referents have been collected are removed from the list as they are
            // met.
            for (int i = 0; i < listeners.size(); i++) {

                WeakReference<ProgressListener> ref = listeners.get(i);
                ProgressListener progressListener = ref.get();

                if (progressListener == null)
                {
                    listeners.remove(i);
                }
                else
                {
                    progressListener.onProgress(percent, isComplete, e);
                }
            }
        }
    };

    public static w getClient()
    {
        if (client == null)
        {
            client = new w.a_2().a(new t()
            {
                @Override
                public ab a(@NonNull t.a_2 chain) throws IOException
                {
                    z request = chain.a();

                    ab response = chain.a(request);

                    // The request's URL string and the original body from response.g() go into the
                    // wrapper, with DISPATCHER as its listener.
                    return response.h().a(
                            new ProgressResponseBody(request.a().toString(), response.g(), DISPATCHER))
                            .a();
                }
            }).a(60000L, TimeUnit.MILLISECONDS)
                    .b(60000L, TimeUnit.MILLISECONDS)
                    .c(30000L, TimeUnit.MILLISECONDS)
                    .a();
        }
        return client;
    }

    public static void addListener(ProgressListener listener)
    {
        // Null, and an instance already registered (compared by identity), are ignored, so adding
        // one listener twice still leaves a single entry.
        if (listener == null || findReference(listener) != null)
        {
            return;
        }
        listeners.add(new WeakReference<>(listener));
    }

    public static void removeListener(ProgressListener listener)
    {
        if (listener == null)
        {
            return;
        }

        WeakReference<ProgressListener> reference = findReference(listener);
        if (reference != null)
        {
            listeners.remove(reference);
        }
    }

    /**
     * Matches by reference equality on each referent and returns the first WeakReference holding
     * listener, or null for null input or an empty list.
     */
    private static WeakReference<ProgressListener> findReference(ProgressListener listener)
    {
        if (listener == null || listeners == null || listeners.size() == 0)
        {
            return null;
        }

        WeakReference<ProgressListener> reference = null;
        for (int i = 0; i < listeners.size(); i++)
        {
            reference = listeners.get(i);
            if (reference.get() == listener)
            {
                return reference;
            }
        }

        return null;
    }
}
