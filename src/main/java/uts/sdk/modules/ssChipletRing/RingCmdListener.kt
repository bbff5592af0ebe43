/*
 * Receives responses from the com.lm.sdk BLE layer through IResponseListener and forwards the
 * handled ones to ringListener, decoding byte arrays to Int or Long with ConvertUtils and result
 * bytes to booleans. Connection callbacks also update BLEUtils state: a ready connection turns on
 * token fetching and, depending on the stored NeedHardconnection value, starts bonding with the
 * device at ringMac; failure clears the flags, and timeout clears them only while a token fetch is
 * flagged. Most other callbacks only log to the console or do nothing.
 */
package uts.sdk.modules.ssChipletRing

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice

import com.lm.sdk.BLEService
import com.lm.sdk.inter.IResponseListener
import com.lm.sdk.mode.SystemControlBean
import com.lm.sdk.utils.BLEUtils
import com.lm.sdk.utils.ConvertUtils
import com.lm.sdk.utils.UtilSharedPreference

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.console

open class RingCmdListener: IResponseListener {
    override fun lmBleConnecting(state: Int) {
        // Passes every state through unfiltered, unlike lmBleConnectionSucceeded, which acts only
        // on a ready state.
        ringListener.connecting(state)
    }

    override fun lmBleConnectionSucceeded(state: Int) {
        // Only STATE_READY (7) counts as connected here. Any other value sends no token and
        // triggers neither pairing nor a success callback.
        if (state == BLEService.STATE_READY) {
            // 连接上，发送token
            BLEUtils.setGetToken(true)
            // 读取表示是否需要配对的值
            val sp = UtilSharedPreference.getIntValue(UTSAndroid.getAppContext(), "NeedHardconnection")
            // A stored 2 starts bonding and reports connectionParing, while any other stored value
            // reports connectionSucceed, so each ready connection produces exactly one of the two
            // callbacks.
            if (sp == 2) {
                // 发起绑定请求
                UtilSharedPreference.saveInt(UTSAndroid.getAppContext(), "NeedHardconnection", 1)
                // getRemoteDevice throws IllegalArgumentException if ringMac is not a well-formed
                // Bluetooth address.
                val remoteDevice: BluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ringMac)
                BLEUtils.connectLockByBLE(UTSAndroid.getAppContext(), remoteDevice)
                ringListener.connectionParing()
            } else {
                ringListener.connectionSucceed()
            }
        }
    }

    override fun lmBleConnectionFailed(errorCode: Int) {
        // Clearing the token flag here means a later timeOut skips its disconnect branch and only
        // reports the timeout.
        BLEUtils.setGetToken(false)
        BLEUtils.setConnecting(false)
        ringListener.connectionFailed(errorCode)
    }

    override fun VERSION(length: Byte, version: String) {
        ringListener.version(version)
    }

    override fun syncTime(type: Byte, time: ByteArray) {
        // Type 0 reports syncTime and ignores the bytes; any other type, for example 1, decodes
        // time with BytesToLong and reports it through readTime.
        if (type.toInt() == 0) {
            ringListener.syncTime()
        } else {
            ringListener.readTime(ConvertUtils.BytesToLong(time))
        }
    }

    override fun stepCount(stepCount: ByteArray) {
        // The whole byte array is decoded into one Int with ConvertUtils.BytesToInt before being
        // reported.
        ringListener.stepCount(ConvertUtils.BytesToInt(stepCount))
    }

    override fun cleanHistory(type: Byte) {
        // Only the type byte is logged; nothing is forwarded to ringListener.
        console.log(type)
    }

    override fun SystemControl(systemControlBean: SystemControlBean) {
        console.log(11111111111111)
    }

    override fun appBind(appBind: SystemControlBean) {
        console.log(11111111111111)
    }

    override fun clearStepCount(type: Byte) {
        console.log(11111111111111)
    }
    
    override fun appRefresh(appRefresh: SystemControlBean) {
        console.log(11111111111111)
    }

    
    override fun battery(type: Byte, battery: Byte) {
        // The type byte is ignored; a battery byte of 0x64 is reported as 100.
        ringListener.battery(battery.toInt())
    }

    override fun timeOut() {
        // Marks the link as disconnected and calls disconnectBLE only while a token fetch is
        // flagged; ringListener.timeout is called in both cases.
        if (BLEUtils.isGetToken()) {
            BLEUtils.setConnected(false)
            BLEUtils.setGetToken(false)
            BLEUtils.disconnectBLE(UTSAndroid.getAppContext())
        }
        ringListener.timeout()
    }

    override fun reset(response: ByteArray) {
        console.log(11111111111111)
    }

    override fun setCollection(result: Byte) {
        // Only a result byte of 1 counts as success; 0, 2 or any other value reports false.
        val suc = result.toInt() == 1
        ringListener.setCollection(suc)
    }

    override fun getCollection(collection: ByteArray) {
        // The collection bytes are decoded into a single Int with BytesToInt before being
        // forwarded.
        ringListener.getCollection(ConvertUtils.BytesToInt(collection))
    }

    override fun getSerialNum(serialNum: ByteArray) {
        console.log(11111111111111)
    }

    override fun setSerialNum(version: Byte) {
        console.log(11111111111111)
    }

    override fun setBlueToolName(result: Byte) {
        // Same rule as setCollection: only 1 is reported as true.
        val suc = result.toInt() == 1
        ringListener.setBluetoothName(suc)
    }

    override fun readBlueToolName(type: Byte, name: String) {
        // The type byte is widened to Int, and name is forwarded unchanged.
        ringListener.getBluetoothName(type.toInt(), name)
    }

    override fun stopRealTimeBP(result: Byte) {
        console.log(11111111111111)
    }

    override fun BPwaveformData(seq: Byte, number: Byte, waveData: String) {
        console.log(11111111111111)
    }

    override fun setUserInfo(result: Byte) {
    }

    override fun getUserInfo(sex: Int, height: Int, weight: Int, age: Int) {
    }

    override fun onSport(type: Int, data: ByteArray) {
        console.log(11111111111111)
    }

    override fun breathLight(time: Byte) {
        console.log(11111111111111)
    }

    override fun SET_HID(result: Byte) {
        console.log(11111111111111)
    }

    override fun GET_HID(touch: Byte, gesture: Byte, system: Byte) {
        console.log(11111111111111)
    }

    override fun GET_HID_CODE(code: ByteArray) {
        console.log(11111111111111)
    }

    override fun GET_CONTROL_AUDIO_ADPCM(result: Byte) {
        console.log(11111111111111)
    }

    override fun SET_AUDIO_ADPCM_AUDIO(result: Byte) {
        console.log(11111111111111)
    }

    override fun setAudio(length: Short, index: Int, audioData: ByteArray) {
        console.log(11111111111111)
    }

    override fun stopQ2(result: Byte) {
        console.log(11111111111111)
    }

    override fun battery_push(type: Byte, data: Byte) {
    }

    override fun GET_ECG(ecgData: ByteArray) {
        console.log(11111111111111)
    }

    override fun CONTROL_AUDIO(audioData: ByteArray) {
        console.log(11111111111111)
    }

    override fun motionCalibration(result: Byte) {
        console.log(11111111111111)
    }

    override fun stopBloodPressure(result: Byte) {
        console.log(11111111111111)
    }

    override fun TOUCH_AUDIO_FINISH_XUN_FEI() {
    }

    override fun appConnect(appConnect: SystemControlBean) {
        console.log(11111111111111)
    }

    override fun saveData(data: String) {
    }

    override fun stopHeart(result: Byte) {
    }
}
