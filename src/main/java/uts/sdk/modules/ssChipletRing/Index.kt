/*
 * Bridges a smart ring SDK (LmAPI, BLEUtils, BLEService, LogicalApi, OtaApi, DataApi) to a UTS/JS
 * caller through top-level functions that share module-level state. init() must run first: it
 * starts the SDK and registers the command listener through which many command results arrive.
 * connect() stores the ring MAC and the connection listener in globals that reconnect,
 * resumeConnection and calculateSleep later read. Measurement starters replace the matching global
 * listener and then pass the SDK a new adapter object. The ...ByJs functions at the end turn
 * JSON-object listeners into lambda-based listeners and delegate to the Kotlin functions.
 */
package uts.sdk.modules.ssChipletRing

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.os.Handler
import com.lm.sdk.BLEService
import com.lm.sdk.DataApi
import com.lm.sdk.LmAPI
import com.lm.sdk.LogicalApi
import com.lm.sdk.OtaApi
import com.lm.sdk.utils.BLEUtils
import io.dcloud.uts.Map
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.clearTimeout
import io.dcloud.uts.console
import io.dcloud.uts.setTimeout

// 是否初始化
var initialized = false

/**
 * Returns true only on the call that actually initializes the SDK; every later call returns false,
 * even after a successful first call.
 */
fun init(): Boolean {
	if (!initialized) {
		// The flag is set before the context check, so if the context is null here, no later call
		// will try to initialize again.
		initialized = true
		val app = UTSAndroid.getAppContext()
		if (app != null) {
			// 初始化 SDK
			LmAPI.init(app as Application)
			// 设置监听
			LmAPI.addWLSCmdListener(app, RingCmdListener())
			// 开启日志
			LmAPI.setDebug(true)
			return true
		}
	}
	return false
}

// 事件回调
var ringListener = RingListener({}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, { _, _ -> })

// 6轴数据回调
var ring6AxisListener = Ring6AxisListener({}, {})

// 历史数据回调
var ringHistoryListener = RingHistoryListener({}, {}, { _, _ -> })

// q2血氧回调
var ringQ2Listener = RingQ2Listener({}, { _, _, _ -> }, { _, _, _ -> }, {}, {})

// 血压回调
var ringBpListener = RingBpListener({}, {}, {})

// 温度回调
var ringTempListener = RingTempListener({}, {}, {})

// 蓝牙扫描回调
val leScanCallback = LeScanCallback()

// 回调函数
var bluetoothCallback: (info: BleScanDeviceInfo) -> Unit = {}

// 环的mac地址
var ringMac = ""

// 存放搜索到的设备
val deviceMap = Map<String, BluetoothDevice>()

// 扫描超时定时器 id
var bluetoothTimeId: Number = 0

// 开始蓝牙扫描
fun startScan(callback: (info: BleScanDeviceInfo) -> Unit, timeout : Int) {
	// The callback and leScanCallback are module-wide, so a new scan replaces the callback of any
	// earlier scan.
	bluetoothCallback = callback
	val context = UTSAndroid.getAppContext()
	// The old timer is cancelled and any running scan is stopped first, so a repeated call
	// restarts the scan instead of running two timers or two scans.
	clearTimeout(bluetoothTimeId)
	BLEUtils.stopLeScan(context, leScanCallback)
	BLEUtils.startLeScan(context, leScanCallback)
	// The id is kept so that stopScan or the next startScan can cancel it. For example, a timeout
	// of 10000 stops scanning after ten seconds.
	bluetoothTimeId = setTimeout({
		BLEUtils.stopLeScan(context, leScanCallback)
	}, timeout)
}

// 停止扫描
fun stopScan() {
	// The timer is cancelled first so it cannot fire after a manual stop.
	clearTimeout(bluetoothTimeId)
	val context = UTSAndroid.getAppContext()
	BLEUtils.stopLeScan(context, leScanCallback)
}

// 连接
fun connect(mac: String, listener: RingListener): Boolean {
	// connecting(0) is reported before the context check, so the listener sees it even when this
	// function returns false.
	listener.connecting(0)
	ringListener = listener
	// This MAC stays in use after disconnect and is the target of resumeConnection, reconnect and
	// calculateSleep.
	ringMac = mac
	val context = UTSAndroid.getAppContext()
	if (context != null) {
		BLEUtils.setConnecting(false)
		val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
		val bluetoothDevice = bluetoothAdapter.getRemoteDevice(mac)
		if (bluetoothDevice != null) {
			// The device is cached under its MAC; connecting again with the same MAC overwrites
			// the entry.
			deviceMap.set(mac, bluetoothDevice)
			BLEUtils.connectLockByBLE(context, bluetoothDevice)
		}
		// true only means a connect request was issued; success or failure arrives later through
		// the listener.
		return true
	}
	return false
}

// 恢复连接
fun resumeConnection() {
	val context = UTSAndroid.getAppContext()
	val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
	// This uses the MAC from the last connect() and, unlike reconnect, does not disconnect before
	// connecting.
	val bluetoothDevice = bluetoothAdapter.getRemoteDevice(ringMac)
	BLEUtils.setGetToken(false)
	BLEUtils.connectLockByBLE(context, bluetoothDevice)
}

// 重新连接
fun reconnect() {
	val context = UTSAndroid.getAppContext()
	val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
	val bluetoothDevice = bluetoothAdapter.getRemoteDevice(ringMac)
	BLEUtils.setGetToken(false)
	// The link is dropped before the new connect, so the device is connected from a fresh state.
	BLEUtils.disconnectBLE(context)
	BLEUtils.connectLockByBLE(context, bluetoothDevice)
}

// 获取信号强度
fun getRssi(): Int {
	// The read is requested, and the function returns whatever BLEService.RSSI holds right after
	// the request.
	BLEService.readRomoteRssi()
	return BLEService.RSSI
}

// 同步时间
fun syncTime() {
	// These command wrappers return nothing; the SDK reports their results to the command listener
	// registered in init().
	LmAPI.SYNC_TIME();
}

fun setBluetoothName(name : String) {
	LmAPI.Set_BlueTooth_Name(name);
}

fun getBluetoothName() {
	LmAPI.Get_BlueTooth_Name();
}

// 读取时间
fun readTime() {
	LmAPI.READ_TIME();
}

// 电量
fun getBattery() {
	LmAPI.GET_BATTERY(0);
}

// 固件版本
fun getVersion() {
	LmAPI.GET_VERSION(0);
}

// 开始读取步数
fun stepCounting() {
	LmAPI.STEP_COUNTING();
}

// 清除步数
fun clearCounting() {
	LmAPI.CLEAR_COUNTING();
}

// 开始心率检测 time检测时间
fun startHeart(time : Int, listener : RingHeartListener) {
	// time is narrowed to a byte, so values above 127 wrap to negative numbers (200 becomes -56).
	// Each call wraps the listener in a new HeartListener.
	LmAPI.GET_HEART_ROTA(1.toByte(), time.toByte(), HeartListener(listener));
}

// 停止心率检测
fun stopHeart() {
	LmAPI.STOP_HEART();
}

// 开始 q2 血氧检测
fun startQ2(listener: RingQ2Listener) {
	// The global is assigned before the command, because the Q2Listener adapter is created without
	// the listener.
	ringQ2Listener = listener
	// 调用 LmAPI 的 GET_HEART_Q2 方法，传入 1.toByte()
	LmAPI.GET_HEART_Q2(1.toByte(), Q2Listener());
}

// 停止 q2 血氧检测
fun stopQ2() {
	// 调用 LmAPI 的 STOP_Q2 方法
	LmAPI.STOP_Q2();
}

// 设置 collection
fun setCollection(collection : Int) {
	LmAPI.SET_COLLECTION(collection);
}

// 读取 collection
fun getCollection() {
	LmAPI.GET_COLLECTION();
}

// 传入固件
fun setOtaFile(filePath : String) {
	// The upgrade flag is set before the file path is handed to OtaApi.
	BLEUtils.setUpgrade(true);
	OtaApi.setUpdateFile(filePath);
}

// 延迟 3 秒启动ota更新线程
fun startOtaUpdate(filePath : String, listener: RingOTAListener) {
	val proxy = OTAListener(listener);
	// Handler() binds to the calling thread's Looper, so this must be called on a thread that has
	// one. The update thread starts after 3000 ms.
	Handler().postDelayed(AmotaInitThread(filePath, proxy), 3000L)
}

// 删除手环所有历史数据
fun deleteHistoryData() {
	DataApi.instance.deleteHistoryData()
}

// 卡路里消耗
fun calculateDeplete(stepCount : Int, height : Double, weight : Double): KCalResult {
	// Distance and kcal from LogicalApi are copied unchanged into the result.
	val result = LogicalApi.calculateDistance(stepCount, height, weight);
	return KCalResult(result.distance, result.kcal);
}

fun startBp(time : Int, listener : RingBpListener) {
	ringBpListener = listener
	// As with heart rate, time is narrowed to a byte, and the global listener is set before the
	// command is issued.
	LmAPI.GET_REAL_TIME_BP(
		time.toByte(),
		1.toByte(),
		1.toByte(),
		BpListener())
}

/**
 * This function currently does nothing.
 */
fun stopBp() { //暂时没有实现

}

fun disconnect() {
	val context = UTSAndroid.getAppContext()
	// ringMac is kept, so reconnect or resumeConnection still target the last ring.
	BLEUtils.disconnectBLE(context);
}

fun appBind() {
	LmAPI.APP_BIND()
}

fun appConnect() {
	LmAPI.APP_CONNECT()
}

fun appUnpair() {
	val context = UTSAndroid.getAppContext()
	BLEUtils.setGetToken(false);
	BLEUtils.disconnectBLE(context);
	// The token flag is cleared and the link is dropped before the bond of the device BLEService
	// currently holds is removed.
	BLEUtils.removeBond(BLEService.getmBluetoothDevice())
}

fun appRefresh() {
	LmAPI.APP_REFRESH()
}

// 计算睡眠数据
fun calculateSleep(time : String): SleepResult {
	// This uses the MAC from the last connect(), so it depends on connect() having been called.
	val sleepInfo = LogicalApi.calculateSleep(time, ringMac, 1);
	// 提取睡眠周期列表
	val whole = UTSArray<HistoryDataResult>()
	val hdbl = sleepInfo.historyDataBeanList
	// A null or empty list leaves the result array empty.
	if (hdbl != null && hdbl.size > 0) {
		for (i in 0 until hdbl.size) {
			val data = hdbl[i]
			// Each history bean is copied field by field into a HistoryDataResult, in the
			// constructor's positional order.
			val hdbr = HistoryDataResult(data.mac, data.totalNumber, data.indexNumber, data.time, data.stepCount, data.heartRate, data.bloodOxygen, data.heartRateVariability, data.stressIndex, data.temperature, data.exerciseIntensity, data.sleepType, data.measurementMarker, data.reserve, data.rrCount, data.rrBytes)
			whole.push(hdbr)
		}
	}
	return SleepResult(sleepInfo.hours, sleepInfo.minutes, sleepInfo.allHours, sleepInfo.allMinutes, sleepInfo.sleepHours, sleepInfo.sleepMinutes, sleepInfo.highTime, sleepInfo.lowTime, sleepInfo.ydTime, sleepInfo.qxTime, sleepInfo.startTime, sleepInfo.endTime, whole);
}

// 历史
fun readHistoryByTime(time : Long, listener : RingHistoryListener) {
	ringHistoryListener = listener
	// This differs from readHistory only in passing a start time instead of 0L. readAllHistory
	// passes 1 as the first argument instead of 0.
	LmAPI.READ_HISTORY(0.toByte(), time, HistoryListener())
}

fun readHistory(listener: RingHistoryListener) {
	ringHistoryListener = listener
	LmAPI.READ_HISTORY(0.toByte(), 0L, HistoryListener())
}

// 读取全部历史数据
fun readAllHistory(listener: RingHistoryListener) {
	ringHistoryListener = listener
	LmAPI.READ_HISTORY(1.toByte(), 0L, HistoryListener())
}

// 清除历史
fun cleanHistory() {
	LmAPI.CLEAN_HISTORY()
}

// 温度
fun readTemp(listener: RingTempListener) {
	ringTempListener = listener
	LmAPI.READ_TEMP(TempListener())
}

// 进入PPG 数据推到开启心率和血氧信号采样
fun getPPG125hz(time : Int, listener : RingHeartListener) {
	console.log(time)
	// This uses the same HeartListener adapter as startHeart; no global listener is stored.
	LmAPI.GET_PPG_SHOUSHI(time.toByte(),1.toByte(),1.toByte(),0.toByte(), HeartListener(listener))
}

// 关闭进入PPG 数据推到开启心率和血氧信号采样
fun stopPPG125hz(listener : RingHeartListener) {
	// The stop command gets its own new adapter around the supplied listener.
	LmAPI.STOP_PPG_SHOUSHI(HeartListener(listener))
}

// 获取状态，结果通过 listener.result 返回
fun getWareStatus(listener: RingWareStatusListener) {
	// This sends the same command as getPPG125hz with fixed arguments 5, 1, 1, 2 and a status
	// adapter instead of a heart adapter.
	LmAPI.GET_PPG_SHOUSHI(5.toByte(),1.toByte(),1.toByte(),2.toByte(), WareStatusListener(listener))
}

// 读取6轴数据
fun read6AxisData(listener: Ring6AxisListener) {
	ring6AxisListener = listener
	// The global is set before the command because the adapter is created without the listener.
	LmAPI.READ_6_AXIS_SENSORS(Sensor6AxisListener())
}

// 以下为供 JS 调用的入口
fun initByJs(): Boolean {
	return init()
}

fun startScanByJs(callback: UTSCallback, timeout: Int) {
	// 复用已缓存的回调函数，没有则创建并缓存
	val fnJS = if (callback.fnJS != null) {
		callback.fnJS
	} else {
		callback.fnJS = { info: BleScanDeviceInfo -> callback.invoke(info) }
		callback.fnJS
	}
	// fnJS is stored untyped, so it has to be cast back to the scan callback type.
	@Suppress("UNCHECKED_CAST")
	startScan(fnJS as (res: BleScanDeviceInfo) -> Unit, timeout)
}

fun stopScanByJs() {
	stopScan()
}

fun connectByJs(mac: String, listener: RingListenerJSONObject): Boolean {
	// Each JSON-object method becomes a lambda passed by position, so this order must match the
	// RingListener constructor.
	return connect(mac, RingListener(
		{ listener.connectionSucceed() },
		{ listener.connecting(it) },
		{ listener.connectionParing() },
		{ listener.connectionFailed(it) },
		{ listener.version(it) },
		{ listener.syncTime() },
		{ listener.readTime(it) },
		{ listener.stepCount(it) },
		{ listener.battery(it) },
		{ listener.timeout() },
		{ listener.setCollection(it) },
		{ listener.getCollection(it) },
		{ listener.setBluetoothName(it) },
		{ i, s -> listener.getBluetoothName(i, s) }))
}

fun resumeConnectionByJs() {
	resumeConnection()
}

fun reconnectByJs() {
	reconnect()
}

fun getRssiByJs(): Int {
	return getRssi()
}

fun syncTimeByJs() {
	syncTime()
}

fun setBluetoothNameByJs(name: String) {
	setBluetoothName(name)
}

fun getBluetoothNameByJs() {
	getBluetoothName()
}

fun readTimeByJs() {
	readTime()
}

fun getBatteryByJs() {
	getBattery()
}

fun getVersionByJs() {
	getVersion()
}

fun stepCountingByJs() {
	stepCounting()
}

fun clearCountingByJs() {
	clearCounting()
}

fun startHeartByJs(time: Int, listener: RingHeartListenerJSONObject) {
	// The lambdas follow RingHeartListener's positional order: progress, result, waveform, RRI,
	// error, success.
	startHeart(time, RingHeartListener(
		{ listener.progress(it) },
		{ i, i1, i2, i3 -> listener.resultData(i, i1, i2, i3) },
		{ i, i1, s -> listener.waveformData(i, i1, s) },
		{ i, i1, s -> listener.rriData(i, i1, s) },
		{ listener.error(it) },
		{ listener.success() }))
}

fun stopHeartByJs() {
	stopHeart()
}

fun startQ2ByJs(listener: RingQ2ListenerJSONObject) {
	startQ2(RingQ2Listener(
		{ listener.progress(it) },
		{ i, i1, i2 -> listener.resultData(i, i1, i2) },
		{ i, i1, s -> listener.waveformData(i, i1, s) },
		{ listener.error(it) },
		{ listener.success() }))
}

fun stopQ2ByJs() {
	stopQ2()
}

fun setCollectionByJs(collection: Int) {
	setCollection(collection)
}

fun getCollectionByJs() {
	getCollection()
}

fun setOtaFileByJs(filePath: String) {
	setOtaFile(filePath)
}

fun startOtaUpdateByJs(filePath: String, listener: RingOTAListenerJSONObject) {
	// The four OTA events are mapped by position: error, progress, complete, latest version.
	startOtaUpdate(filePath, RingOTAListener(
		{ listener.error(it) },
		{ listener.onProgress(it) },
		{ listener.onComplete() },
		{ listener.isLatestVersion() }))
}

fun deleteHistoryDataByJs() {
	deleteHistoryData()
}

fun calculateDepleteByJs(stepCount: Int, height: Double, weight: Double): KCalResult {
	return calculateDeplete(stepCount, height, weight)
}

fun startBpByJs(time: Int, listener: RingBpListenerJSONObject) {
	startBp(time, RingBpListener(
		{ listener.progress(it) },
		{ listener.bpResult(it) },
		{ listener.resultData(it) }))
}

fun stopBpByJs() {
	stopBp()
}

fun disconnectByJs() {
	disconnect()
}

fun appBindByJs() {
	appBind()
}

fun appConnectByJs() {
	appConnect()
}

fun appUnpairByJs() {
	appUnpair()
}

fun appRefreshByJs() {
	appRefresh()
}

fun calculateSleepByJs(time: String): SleepResult {
	return calculateSleep(time)
}

fun readHistoryByTimeByJs(time: Long, listener: RingHistoryListenerJSONObject) {
	// All three history entry points build the same three-callback adapter: error, success, then
	// progress with its result.
	readHistoryByTime(time, RingHistoryListener(
		{ listener.error(it) },
		{ listener.success() },
		{ progress, result -> listener.progress(progress, result) }))
}

fun readHistoryByJs(listener: RingHistoryListenerJSONObject) {
	readHistory(RingHistoryListener(
		{ listener.error(it) },
		{ listener.success() },
		{ progress, result -> listener.progress(progress, result) }))
}

fun readAllHistoryByJs(listener: RingHistoryListenerJSONObject) {
	readAllHistory(RingHistoryListener(
		{ listener.error(it) },
		{ listener.success() },
		{ progress, result -> listener.progress(progress, result) }))
}

fun cleanHistoryByJs() {
	cleanHistory()
}

fun readTempByJs(listener: RingTempListenerJSONObject) {
	readTemp(RingTempListener(
		{ listener.error(it) },
		{ listener.testing(it) },
		{ listener.resultData(it) }))
}

fun getPPG125hzByJs(time: Int, listener: RingHeartListenerJSONObject) {
	getPPG125hz(time, RingHeartListener(
		{ listener.progress(it) },
		{ i, i1, i2, i3 -> listener.resultData(i, i1, i2, i3) },
		{ i, i1, s -> listener.waveformData(i, i1, s) },
		{ i, i1, s -> listener.rriData(i, i1, s) },
		{ listener.error(it) },
		{ listener.success() }))
}

fun stopPPG125hzByJs(listener: RingHeartListenerJSONObject) {
	// Stopping builds a full heart adapter, so the caller must pass a listener object with every
	// heart callback.
	stopPPG125hz(RingHeartListener(
		{ listener.progress(it) },
		{ i, i1, i2, i3 -> listener.resultData(i, i1, i2, i3) },
		{ i, i1, s -> listener.waveformData(i, i1, s) },
		{ i, i1, s -> listener.rriData(i, i1, s) },
		{ listener.error(it) },
		{ listener.success() }))
}

fun getWareStatusByJs(listener: RingWareStatusListenerJSONObject) {
	getWareStatus(RingWareStatusListener(
		{ listener.result(it) }))
}

fun read6AxisDataByJs(listener: Ring6AxisListenerJSONObject) {
	// Only the turnOff and sensor-data callbacks are forwarded.
	read6AxisData(Ring6AxisListener(
		{ listener.turnOff() },
		{ listener.sensorsData(it) }))
}
