// Stand-in for PHY's OTA library (com.phy.otalib; not served here): the update callback.
package com.phy.otalib.ble;

import com.phy.otalib.model.PhyDevice;

/** Reports of an update; called on the main thread. */
public interface OTACallback {

    void onDeviceStateChange(int state);

    /** @param total size of the firmware in bytes; @param progress percent sent */
    void onProgress(int total, int progress);

    void onComplete(int otaState, PhyDevice device);
}
