/*
 * Reads the app's build number, version name, package name and files-directory path from the
 * context ContextProvider holds. Each call looks the values up afresh.
 */
package io.anyline2

import android.content.pm.PackageInfo
import android.os.Build
import io.anyline2.di.context.ContextProvider

/**
 * Reads the app's package facts from the context that ContextProvider holds.
 */
object ContextUtils {
    private fun packageInfo(): PackageInfo {
        val context = ContextProvider.getInstance()
        return context.packageManager.getPackageInfo(context.packageName, 0)
    }

    fun getAppBuildNumber(): String {
        val packageInfo = packageInfo()
        // From API 28 the long version code is used, which also carries the major version in its
        // upper 32 bits. Older releases offer only the int versionCode.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode.toString()
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode.toString()
        }
    }

    /**
     * versionName may be null, which becomes an empty string.
     */
    fun getAppVersionName(): String = packageInfo().versionName ?: ""

    fun getAppPackageName(): String = ContextProvider.getInstance().packageName

    fun getAbsolutePath(): String = ContextProvider.getInstance().filesDir.absolutePath
}
