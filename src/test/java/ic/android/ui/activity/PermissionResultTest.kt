/*
 * Checks that a camera request whose result arrives with empty permission and grant arrays counts
 * as a denial. Two different activities each call requirePermission and then get that empty result
 * under REQUEST_PERMISSIONS_CODE, and both record into one shared list.
 */
package ic.android.ui.activity

import android.Manifest
import ic.android.ui.activity.ext.REQUEST_PERMISSIONS_CODE
import ic.struct.list.fromarray.ListFromArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import tma.udrive.AppTest
import tma.udrive.ui.auth.AuthActivity
import tma.udrive.ui.auth.credentials.AdditionalAuthActivity

class PermissionResultTest : AppTest() {

    @Test
    fun anInterruptedRequestIsADenial() {
        val outcomes = mutableListOf<String>()
        val camera = ListFromArray(arrayOf(Manifest.permission.CAMERA))
        Robolectric.buildActivity(AuthActivity::class.java).setup().get().apply {
            requirePermission(camera, onDenied = { outcomes += "denied" }, onGranted = { outcomes += "granted" })
            onRequestPermissionsResult(REQUEST_PERMISSIONS_CODE, arrayOf(), intArrayOf())
        }
        Robolectric.buildActivity(AdditionalAuthActivity::class.java).setup().get().apply {
            requirePermission(camera, onDenied = { outcomes += "denied" }, onGranted = { outcomes += "granted" })
            onRequestPermissionsResult(REQUEST_PERMISSIONS_CODE, arrayOf(), intArrayOf())
        }
        // Exactly two "denied" entries show that each activity ran its onDenied callback once and
        // never ran onGranted.
        assertEquals(listOf("denied", "denied"), outcomes)
    }
}
