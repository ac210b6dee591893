/*
 * Polls the device-wide received-byte counter once per second in a global coroutine, turns the
 * growth since the previous sample into a readable rate, and passes that string to a callback on
 * the main thread. startShowNetSpeed resets the shared sample state and replaces any running job,
 * and cancelShowNetSpeed stops the job.
 */
package com.selnolix.kplayer.util

import android.net.TrafficStats
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppLogUtil

private var speedJob: Job? = null
private var lastSampleTime: Long = 0
private var rxBytes:Long = 0

private fun updateNetSpeed(callBack:(String)->Unit) {
    val nowBytes:Long = TrafficStats.getTotalRxBytes()
    val nowTime:Long = System.currentTimeMillis()
    // Bytes per second from the counter delta and the elapsed milliseconds; for example, 2048
    // bytes over 1000 ms gives 2048.
    var speed = ((nowBytes - rxBytes) * 1000 / (nowTime - lastSampleTime))
    // On the first tick after a start, rxBytes is still 0, so the rate is forced to 0 and the
    // callback gets an empty string.
    if (rxBytes == 0L) {
        speed = 0
    }
    var netString = if (speed != 0L)
        "$speed B/s"
    else ""

    // Each step truncates by 1024; for example, 3,000,000 B/s becomes 2929 KB/s and then 2 MB/s.
    if (speed > 1024) {
        speed /= 1024
        netString = "$speed KB/s"
    }

    if (speed > 1024) {
        speed /= 1024
        netString = "$speed MB/s"
    }

    if (speed > 1024) {
        speed /= 1024
        netString = "$speed GB/s"
    }
    lastSampleTime = nowTime
    rxBytes = nowBytes
    AppLogUtil.d("showNetSpeed : 当前网速为 $netString")
    callBack.invoke(netString)
}

fun cancelShowNetSpeed(){
    speedJob?.apply {
        if (isActive)
            cancel()
    }
    speedJob = null
}

fun startShowNetSpeed(callBack:(String)->Unit) {
    // Both samples are cleared so that a restart never compares against counters from an earlier
    // run.
    rxBytes = 0
    lastSampleTime = 0
    if (speedJob != null && speedJob?.isActive == true) {
        speedJob?.apply { cancel() }
    }
    // Samples the received bytes once per second and reports the speed on the main thread
            speedJob = GlobalScope.launch(Dispatchers.Default) {
                while (true) {
                    withContext(Dispatchers.Main) {
                        updateNetSpeed(callBack)
                    }
                    delay(1000)
                }
            }.apply { start() }
}
