// Stand-in for the DFU library the SDK carries (com.lm.sdk.android.dfu; its original is not served here):
// keeps the registered progress listeners, which DfuBaseService reports to.
package com.lm.sdk.android.dfu;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Registry of the progress listeners (a listener registered twice is kept once). */
public class DfuServiceListenerHelper {

    static final Set<DfuProgressListener> LISTENERS = new CopyOnWriteArraySet<>();

    public static void registerProgressListener(Context context, DfuProgressListener listener) {
        LISTENERS.add(listener);
    }
}
