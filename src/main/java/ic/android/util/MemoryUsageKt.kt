/*
 * Builds MemoryUsage snapshots of storage from StatFs on the data and external storage
 * directories, and of RAM from ActivityManager.MemoryInfo. Combined storage is the sum of internal
 * and external, where unmounted external storage counts as zero.
 */
@file:JvmName("MemoryUsageKt")

package ic.android.util

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import android.os.StatFs

import ic.android.BaseApplication

/**
 * Byte counts are block counts times block size; the available figure counts only blocks usable by
 * applications.
 */
private fun getStorageUsage (statFs: StatFs) = MemoryUsage(
	totalBytesCount = (statFs.blockCountLong * statFs.blockSizeLong) ,
	availableBytesCount = (statFs.availableBlocksLong * statFs.blockSizeLong)
)

/**
 * Measures the user data directory's filesystem.
 */
fun getInternalStorageUsage (): MemoryUsage = getStorageUsage(
	statFs = StatFs(Environment.getDataDirectory().path)
)

fun getExternalStorageUsage (): MemoryUsage =
	if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
		getStorageUsage(
			statFs = StatFs(Environment.getExternalStorageDirectory().path)
		)
	}
	else MemoryUsage(totalBytesCount = 0, availableBytesCount = 0)


fun getStorageUsage (): MemoryUsage =
	getInternalStorageUsage() + getExternalStorageUsage()

/**
 * Needs BaseApplication.instance to be set; the values come from the snapshot that getMemoryInfo
 * fills in.
 */
fun getRamUsage (): MemoryUsage {
	val activityManager =
		BaseApplication.instance.getSystemService(Context.ACTIVITY_SERVICE)
			as ActivityManager
	val memoryInfo = ActivityManager.MemoryInfo()
	activityManager.getMemoryInfo(memoryInfo)
	return MemoryUsage(
		totalBytesCount = memoryInfo.totalMem,
		availableBytesCount = memoryInfo.availMem
	)
}
