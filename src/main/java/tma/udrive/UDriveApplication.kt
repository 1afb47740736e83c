/*
 * Application class that, at launch, gets the Firebase Analytics instance, starts Koin dependency
 * injection and plants a Timber debug tree, with cookies enabled.
 */
package tma.udrive

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

import ic.android.BaseApplication

import timber.log.Timber

import tma.udrive.base.KoinInstaller

class UDriveApplication: BaseApplication() {

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onLaunch() {
        super.onLaunch()

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        KoinInstaller().install(this)

        // Timber drops log calls made while no tree is planted, so any logging before this line is
        // lost.
        Timber.plant(Timber.DebugTree())

    }

    override val toEnableCookies: Boolean get() = true

}
