/*
 * Value object for one scanned device, holding its address, signal strength and advertised name;
 * LeScanCallback builds one for each accepted scan result.
 */
package uts.sdk.modules.ssChipletRing

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class BleScanDeviceInfo: UTSObject {
    @JsonNotNull
    open var mac: String
    @JsonNotNull
    open var rssi: Int = 0
    @JsonNotNull
    open var name: String
    constructor(mac: String, rssi: Int = 0, name: String) : super() {
        this.mac = mac
        this.rssi = rssi
        this.name = name
    }
}
