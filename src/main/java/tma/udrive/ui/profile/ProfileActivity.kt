/*
 * Hosts the profile screen and tells the screen that opened it whether the profile was edited. The
 * view carrier gets two callbacks. One sets a flag when the profile changes. The other clears the
 * task and opens authorization. Pressing back returns that flag in the result extras. The caller
 * opens this screen with startForResult and reads the result with handleResult.
 */
package tma.udrive.ui.profile

import android.app.Activity
import ic.android.ui.activity.decor.ActivityDecorMode
import ic.android.ui.activity.navigation.finishWithResult
import ic.android.ui.activity.navigation.startActivityForResult
import ic.android.ui.viewcarrier.CarrierActivity
import ic.android.util.bundle.Bundle
import tma.udrive.ui.auth.AuthActivity

class ProfileActivity : CarrierActivity<ProfileState>() {

    /**
     * Starts false and is only ever set to true, so one change is enough for back to report true.
     */
    private var isProfileChanged: Boolean = false

    override fun initStatusBarDecorMode(): ActivityDecorMode.Solid = ActivityDecorMode.Solid(
        colorArgb = 0xFF1A1A1A.toInt(),
    )

    override fun initNavigationBarDecorMode(): ActivityDecorMode.Solid = ActivityDecorMode.Solid(
        colorArgb = 0xFF1A1A1A.toInt(),
    )

    override fun initState(): ProfileState.NotEditable = ProfileState.NotEditable

    private fun onProfileChanged() {
        isProfileChanged = true
    }

    private fun goToAuthorization() {
        // Stops a second call from starting authorization again once the screen is already
        // finishing.
        if (isFinishing) return
        // Closes this activity and those below it in the task before authorization is started, so
        // back from the auth screen cannot return here.
        finishAffinity()
        AuthActivity.start(this)
    }

    override fun onBackButton() {
        // The result always carries the flag, so bundles built here meet handleResult's
        // requirement that the key be present.
        finishWithResult(RESULT_OK, Bundle(
            "isProfileChanged" to isProfileChanged,
        ))
    }

    override fun initViewCarrier(): ProfileViewCarrier {
        return ProfileViewCarrier(
            goToAuthorization = ::goToAuthorization,
            onProfileChanged = ::onProfileChanged,
        )
    }

    companion object {

        private const val REQUEST_CODE_FOR_PROFILE_ACTIVITY = 0

        fun startForResult(context: Activity) {
            context.startActivityForResult(
                activityClass = ProfileActivity::class.java,
                requestCode = REQUEST_CODE_FOR_PROFILE_ACTIVITY,
                extras = Bundle(),
            )
        }

        fun handleResult(
            resultBundle: android.os.Bundle,
            onProfileChanged: () -> Unit,
        ) {
            // The key must be present. If it is missing, the value is null and the non-null
            // assertion throws a NullPointerException instead of treating the result as false.
            val isProfileChanged: Boolean = (
                if (resultBundle.containsKey("isProfileChanged")) {
                    resultBundle.getBoolean("isProfileChanged")
                } else {
                    null
                }
            )!!
            if (isProfileChanged) onProfileChanged()
        }
    }

}
