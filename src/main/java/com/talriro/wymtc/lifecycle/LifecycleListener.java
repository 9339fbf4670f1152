/*
 * Callbacks an activity owner forwards when the activity is created, when it is restored from a
 * saved state whose Bundle may be null, and when a new Intent is delivered.
 */
package com.talriro.wymtc.lifecycle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

public interface LifecycleListener {

    void onActivityCreated(Bundle savedInstanceState, Intent intent);

    void onActivityRestored(@Nullable Bundle savedInstanceState, Intent intent);

    void onNewIntent(Intent intent);
}
