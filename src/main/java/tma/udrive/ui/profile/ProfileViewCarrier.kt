/*
 * Loads the current user's profile on every state update and shows it through a nested
 * loaded-profile carrier inside the switch view. With no stored access token, it goes straight to
 * authorization. Otherwise it starts the get-profile job. Success becomes a read-only
 * LoadedProfileState, authorization failures lead to authorization, and connection or server
 * failures become long toasts. Only one request is tracked at a time, and each update or close
 * cancels it first.
 */
package tma.udrive.ui.profile

import android.view.View
import android.widget.Toast
import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import kotlinx.android.synthetic.main.profile.view.profileSwitchView
import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.io.profile.android.AndroidProfileApi
import tma.udrive.io.profile.getprofile.GetProfileFailure
import tma.udrive.io.profile.getprofile.GetProfileInput
import tma.udrive.io.profile.getprofile.GetProfileOutput
import tma.udrive.io.profile.udriveapi.UDriveAndroidProfileApi
import tma.udrive.ui.profile.loaded.LoadedProfileState
import tma.udrive.ui.profile.loaded.LoadedProfileViewCarrier

abstract class ProfileViewCarrier : GenerativeViewCarrier.UnitTransition<ProfileState>() {

    /**
     * Created once and reused for every load. Its callbacks are bound to this carrier's abstract
     * methods, so its events reach whoever implements them.
     */
    private val loadedViewCarrier= LoadedProfileViewCarrier(
        goToAuthorization = ::goToAuthorization,
        onProfileChanged = ::onProfileChanged,
    )

    /**
     * Getters rather than stored values, so each access reads the shared object again.
     */
    private val authStorage: AuthStorage get() = AndroidAuthStorage
    private val profileApi: AndroidProfileApi get() = UDriveAndroidProfileApi

    override fun initSubject(): View = inflateView(R.layout.profile)

    private var getProfileTask: Task? = null
    private fun cancelAllTasks() {
        getProfileTask?.cancel()
        getProfileTask = null
    }

    override fun onUpdateState(
        subject: View,
        state: ProfileState,
        transition: Unit?,
    ) {
        // Cancels any earlier request so a late callback cannot replace the view shown for the
        // newer state.
        cancelAllTasks()

        // Closes the previously loaded view, so old data is not left on screen while the new
        // request runs.
        subject.profileSwitchView.close()
        // The contents of the state are never read. Any update, NotEditable or Edited, triggers
        // the same token check and reload.
        getProfileTask = if (authStorage.accessToken == null) {
            goToAuthorization()
            null
        } else profileApi.getProfileJob.start(
            input = GetProfileInput(authStorage),
            callback = object : JobCallbackWithFailure<GetProfileOutput, GetProfileFailure>() {
                override fun onSuccess(output: GetProfileOutput) {
                    // isEditable is always false here, so fetched data is first shown read-only.
                    subject.profileSwitchView.setViewCarrier(loadedViewCarrier,
                        LoadedProfileState(
                            isEditable = false,
                            firstName = output.firstName,
                            lastName = output.lastName,
                            dateOfBirth = output.dateOfBirth,
                            lastDriverActivity = output.lastDriverActivity,
                            userRegistrationDate = output.userRegistrationDate,
                            phoneNumber = output.phoneNumber,
                            email = output.email,
                            city = output.city,
                            profileId = output.profileId,
                            cardCategory = output.cardCategory,
                            selectedService = output.userService
                        )
                    )
                }

                override fun onFailure(failure: GetProfileFailure) {
                    // Covers each of the four failure kinds. NotAuthorized and RegistrationNeeded
                    // both end in authorization instead of an error message.
                    when (failure) {
                        is GetProfileFailure.NotAuthorized,
                        is GetProfileFailure.RegistrationNeeded,
                            -> goToAuthorization()
                        is GetProfileFailure.ConnectionFailure -> Toast.makeText(
                            BaseApplication.instance,
                            getResString(R.string.connectionFailure),
                            Toast.LENGTH_LONG
                        ).show()
                        is GetProfileFailure.ServerError -> Toast.makeText(
                            BaseApplication.instance,
                            failure.message,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }

                override fun onFinish() {
                    // Clears the reference once the job ends, whether it succeeded or failed, so a
                    // later cancelAllTasks has nothing left to cancel.
                    getProfileTask = null
                }
            }
        )
    }

    /**
     * Mirrors the start of onUpdateState: it drops the pending request and closes the nested
     * loaded view.
     */
    override fun onClose() {
        cancelAllTasks()
        subject.profileSwitchView.close()
    }

    protected abstract fun onProfileChanged()

    protected abstract fun goToAuthorization()

}
