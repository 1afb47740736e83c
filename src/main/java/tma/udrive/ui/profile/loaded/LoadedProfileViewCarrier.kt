/*
 * Drives the loaded profile screen: it inflates one layout, binds its buttons once in onOpen, and
 * on every state update redraws the category card, the services selector and the city picker, and
 * places an edit or non-edit child carrier in the state container. Reading the state back goes
 * through snapshotState, which takes most fields from whichever child carrier is shown and the
 * selected service from the services selector view. saveProfile sends that snapshot to the profile
 * API. Three background jobs (save, city search and token unsubscribe) are kept in fields so that
 * state updates and closing can cancel them, and each job's callback clears its own field when it
 * finishes. Subclasses decide what happens after a successful save and when authorization is lost.
 */
package tma.udrive.ui.profile.loaded

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri

import com.google.android.material.bottomsheet.BottomSheetBehavior

import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.activity.ext.hideKeyboard
import ic.android.ui.activity.ext.showKeyboard
import ic.android.ui.view.textinput.TextInputView
import ic.android.ui.viewcarrier.CarrierView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task

import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.io.cities.CitiesApi
import tma.udrive.io.cities.search.SearchCitiesFailureOutput
import tma.udrive.io.cities.search.SearchCitiesInput
import tma.udrive.io.cities.search.SearchCitiesSuccessOutput
import tma.udrive.io.cities.udriveapi.AndroidUDriveCitiesApi
import tma.udrive.io.notifications.android.AndroidNotificationsApi
import tma.udrive.io.notifications.udriveapi.android.UDriveAndroidNotificationsApi
import tma.udrive.io.notifications.unsubscribe.UnsubscribeNotificationTokenFailure
import tma.udrive.io.notifications.unsubscribe.UnsubscribeNotificationTokenInput
import tma.udrive.io.notifications.unsubscribe.UnsubscribeNotificationTokenOutput
import tma.udrive.io.profile.android.AndroidProfileApi
import tma.udrive.io.profile.ext.saveProfile
import tma.udrive.io.profile.udriveapi.UDriveAndroidProfileApi
import tma.udrive.model.City
import tma.udrive.model.services.DriverService
import tma.udrive.ui.auth.AuthActivity
import tma.udrive.ui.common.categoryselector.CardCategorySelectorView
import tma.udrive.ui.common.cityselector.CitiesListView
import tma.udrive.ui.common.servicesselector.ServiceSelectorIndicatorAppearance
import tma.udrive.ui.common.servicesselector.ServicesSelectorView
import tma.udrive.ui.profile.ProfileActivity
import tma.udrive.ui.profile.loaded.edit.EditViewCarrier
import tma.udrive.ui.profile.loaded.nonedit.NonEditViewCarrier
import tma.udrive.util.browse

/**
 * Abstract so that the owner supplies onProfileChanged and goToAuthorization; the state is a
 * LoadedProfileState, and transitions carry no data (Unit).
 */
abstract class LoadedProfileViewCarrier :
    GenerativeViewCarrier.UnitTransition<LoadedProfileState>() {

    /**
     * Passed to the save and unsubscribe calls; logout's success handler writes to
     * AndroidAuthStorage by name, which is the same object this field holds.
     */
    private val authStorage: AuthStorage = AndroidAuthStorage

    private val profileApi: AndroidProfileApi = UDriveAndroidProfileApi

    /**
     * A getter rather than a stored field, returning the same object on every access.
     */
    val citiesApi: CitiesApi get() = AndroidUDriveCitiesApi

    /**
     * Each task field is non-null only while its job runs: the job's onFinish resets it to null,
     * and cancelAllTasks cancels it and clears it.
     */
    private var saveProfileTask: Task? = null
    private var searchCitiesTask: Task? = null
    /**
     * Rebuilt on every onUpdateState and cleared in onClose; the edit carrier's
     * openLocationBottomSheet asserts it is non-null, so that path relies on onUpdateState having
     * run first.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    private var unsubscribeMessagingTokenTask: Task? = null
    private val androidNotificationsApi: AndroidNotificationsApi = UDriveAndroidNotificationsApi

    /**
     * Called at the start of each onUpdateState and in onClose. Each job is cancelled before its
     * reference is dropped, so no running job is left untracked after a redraw or close.
     */
    private fun cancelAllTasks() {
        saveProfileTask?.cancel()
        saveProfileTask = null
        searchCitiesTask?.cancel()
        searchCitiesTask = null
        unsubscribeMessagingTokenTask?.cancel()
        unsubscribeMessagingTokenTask = null
    }

    /**
     * Throws ClassCastException if this carrier is hosted by any activity other than
     * ProfileActivity.
     */
    override val activity: ProfileActivity get() = super.activity as ProfileActivity

    override fun initSubject() =
        inflateView(R.layout.profile_loaded)

    /**
     * Both child carriers live as long as this carrier. onUpdateState picks one by isEditable, and
     * snapshotState reads the state back from the same one.
     */
    private val nonEditViewCarrier = NonEditViewCarrier()

    protected abstract fun onProfileChanged()

    /**
     * An anonymous subclass, so the edit form can open the city sheet owned by this outer carrier:
     * it shows the keyboard, focuses the search field, then expands the sheet.
     */
    private val editViewCarrier: EditViewCarrier = object : EditViewCarrier() {
        override fun openLocationBottomSheet() {
            this@LoadedProfileViewCarrier.activity.showKeyboard()
            this@LoadedProfileViewCarrier.subject.findViewById<TextInputView>(R.id.searchTextInputView).requestFocus()
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Runs when the view opens, so listeners are bound here, while everything that depends on
     * state is applied in onUpdateState.
     */
    override fun onOpen(subject: View) {
        subject.findViewById<ImageView>(R.id.backButton).setOnClickListener {
            // In edit mode, back means save. The screen is left only from saveProfile's onSuccess,
            // so after a failed save the user stays in the edit form.
            if (state.isEditable) saveProfile() else activity.onBackPressed()
        }

        subject.findViewById<ImageView>(R.id.editButton).setOnClickListener {
            // Copies every field of the current state but sets isEditable to true. For example, a
            // state with isEditable false becomes an otherwise equal state with true, and
            // onUpdateState then installs the edit carrier.
            setState(
                LoadedProfileState(
                    isEditable = true,
                    firstName = state.firstName,
                    lastName = state.lastName,
                    dateOfBirth = state.dateOfBirth,
                    lastDriverActivity = state.lastDriverActivity,
                    userRegistrationDate = state.userRegistrationDate,
                    phoneNumber = state.phoneNumber,
                    email = state.email,
                    city = state.city,
                    profileId = state.profileId,
                    cardCategory = state.cardCategory,
                    selectedService = state.selectedService,
                ),
            )
        }

        subject.findViewById<ImageView>(R.id.changeCategoryButton)
            .setOnClickListener(::changeCategoryButton)

        subject.findViewById<TextView>(R.id.helpTextView).setOnClickListener(::openHelpPage)

        subject.findViewById<TextView>(R.id.aboutUdriveTextView).setOnClickListener(::goToRates)

        subject.findViewById<TextView>(R.id.logoutTextView).setOnClickListener { logout() }

        // The color is read from the application's resources, not from the activity's theme.
        subject.findViewById<ServicesSelectorView>(R.id.servicesSelectorView)
            .setTextColorArgb(BaseApplication.instance.resources.getColor(R.color.white))

        subject.findViewById<LinearLayout>(R.id.telegramButton).setOnClickListener {
            openTelegramBot()
        }

        subject.findViewById<LinearLayout>(R.id.viberButton).setOnClickListener {
            openViberBot()
        }

        subject.findViewById<LinearLayout>(R.id.supportButton).setOnClickListener {
            makeCallIntent()
        }

        // Hidden only until the first onUpdateState, which makes it visible again.
        subject.findViewById<CardCategorySelectorView>(R.id.categorySelectorView)
            .visibility = View.GONE
    }

    /**
     * Unsubscribes this device's notification token from the server first. Local auth data is
     * wiped only when that succeeds, so on a failure the user sees a toast and stays signed in.
     */
    private fun logout() {
        unsubscribeMessagingTokenTask = androidNotificationsApi.unsubscribeNotificationTokenJob.start(
            UnsubscribeNotificationTokenInput(
                authStorage = authStorage,
                notificationToken = androidNotificationsApi.getToken(activity).orEmpty()
            ),
            object : JobCallbackWithFailure<UnsubscribeNotificationTokenOutput, UnsubscribeNotificationTokenFailure>() {
                override fun onFailure(failure: UnsubscribeNotificationTokenFailure) {
                    // A connection failure shows a fixed localized message, while a server error
                    // shows the message the server returned.
                    when (failure) {
                        is UnsubscribeNotificationTokenFailure.ConnectionFailure ->
                            Toast.makeText(
                                BaseApplication.instance,
                                getResString(R.string.connectionFailure),
                                Toast.LENGTH_LONG
                            ).show()

                        is UnsubscribeNotificationTokenFailure.ServerError ->
                            Toast.makeText(
                                BaseApplication.instance,
                                failure.message,
                                Toast.LENGTH_LONG
                            ).show()
                    }
                }

                override fun onSuccess(output: UnsubscribeNotificationTokenOutput) {
                    // Resets the app badge to zero and clears both tokens and every auth-flow
                    // flag. It then finishes this activity along with the ones below it in the
                    // task before starting AuthActivity, so back cannot return to the profile.
                    androidNotificationsApi.setBadgeCount(0, activity)
                    AndroidAuthStorage.refreshToken = null
                    AndroidAuthStorage.accessToken = null
                    AndroidAuthStorage.startAuthDialogDateUklon = ""
                    AndroidAuthStorage.startAuthDialogDate = ""
                    AndroidAuthStorage.isBoltUserService = false
                    AndroidAuthStorage.isAdditionalAuthComplete = false
                    AndroidAuthStorage.isFromPopUp = false
                    AndroidAuthStorage.isVisitedAdditionalAuth = false
                    AndroidAuthStorage.authMessage = ""
                    AndroidAuthStorage.isSuccessAuth = false
                    AndroidAuthStorage.isEndAuth = false
                    activity.finishAffinity()
                    AuthActivity.start(activity)
                }

                // Runs after either outcome, so the field is free for the next logout attempt.
                override fun onFinish() {
                    unsubscribeMessagingTokenTask = null
                }
            }
        )
    }

    /**
     * ACTION_DIAL opens the dialer with the support number filled in but does not place the call.
     */
    private fun makeCallIntent() {
        val intent = Intent(
            Intent.ACTION_DIAL,
            Uri.fromParts("tel", getResString(R.string.support_phone), null)
        )
        try {
            // If no app can handle the intent, a toast is shown instead of letting
            // ActivityNotFoundException crash the screen.
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
        }
    }

    private fun openTelegramBot() {
        // The support link is opened by whatever app handles that URI, and the same toast fallback
        // applies.
        val intent = Intent(Intent.ACTION_VIEW, getResString(R.string.support_telegram).toUri())
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
        }
    }

    private fun openViberBot() {
        val intent = Intent(Intent.ACTION_VIEW, getResString(R.string.support_viber).toUri())
        // Setting the package limits the intent to that one app, so if it is not installed the
        // catch branch shows the toast rather than offering another handler.
        intent.setPackage("com.viber.voip")
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Called by saveProfile when the server reports that the user is not authorized.
     */
    protected abstract fun goToAuthorization()

    /**
     * Lets a URL string be opened directly, as goToRates and openHelpPage do.
     */
    private fun String.openWebPage() = activity.browse(this)

    /**
     * Editing ends with the back button: the edited state is saved, and the screen is left once the
     * server has taken it.
     */
    private fun saveProfile() = snapshotState().let { state ->
        saveProfileTask = profileApi.saveProfile(
            authStorage, state.firstName, state.lastName, state.phoneNumber, state.email,
            state.profileId, state.city?.id, state.selectedService, state.dateOfBirth,
            state.lastDriverActivity,
            onFinish = { saveProfileTask = null },
            onNotAuthorized = ::goToAuthorization,
            onConnectionFailure = {
                Toast.makeText(activity, R.string.connectionFailure, Toast.LENGTH_LONG).show()
            },
            onServerError = { Toast.makeText(activity, it, Toast.LENGTH_LONG).show() },
            onSuccess = { onProfileChanged(); activity.onBackPressed() },
        )
    }

    /**
     * Takes a View only so that it fits the click-listener reference bound in onOpen.
     */
    private fun goToRates(view: View) {
        "https://service.example/rates".openWebPage()
    }

    /**
     * The URL comes from string resources, so it can differ by locale.
     */
    private fun openHelpPage(view: View) {
        getResString(R.string.help_page_url).openWebPage()
    }

    /**
     * Runs on every setState, including the ones from the edit button and the city picker. It
     * therefore cancels running jobs first, then reapplies everything from the new state.
     */
    override fun onUpdateState(subject: View, state: LoadedProfileState, transition: Unit?) {
        cancelAllTasks()
        // The category card is made visible but never interactive here; its category is set
        // further down from state.cardCategory.
        subject.findViewById<CardCategorySelectorView>(R.id.categorySelectorView).visibility =
            View.VISIBLE
        subject.findViewById<CardCategorySelectorView>(R.id.categorySelectorView)
            .setInteractionEnabled(false)
        // The container receives the same state object whichever carrier it shows, so both
        // carriers start from identical field values.
        if (state.isEditable) {
            subject.findViewById<CarrierView>(R.id.profileStateContainer)
                .setViewCarrier(editViewCarrier, state)
        } else {
            subject.findViewById<CarrierView>(R.id.profileStateContainer)
                .setViewCarrier(nonEditViewCarrier, state)
        }
        // Picking a city writes its name into the search field, hides the sheet and keyboard, and
        // then pushes a copied state with that city.
        subject.findViewById<CitiesListView>(R.id.citiesListView)
            .init(onCitySelected = {
                subject.findViewById<TextInputView>(R.id.searchTextInputView)
                    .setText(it.name)
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                activity.hideKeyboard()

                setState(
                    state.copy(
                        city = City(
                            id = it.id,
                            name = it.name,
                        )
                    )
                )
            }, getResString(android.R.color.white))

        // Every text change starts a new search through getCities, which cancels any search still
        // running before it starts another.
        subject.findViewById<TextInputView>(R.id.searchTextInputView).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    getCities()
                }

                override fun afterTextChanged(s: Editable?) {

                }

            },
        )

        // Created again on each update and forced to hidden, so a redraw closes a city sheet that
        // was open.
        bottomSheetBehavior = BottomSheetBehavior.from(
            subject.findViewById<ConstraintLayout>(R.id.select_city_constraint_layout)
        ).apply {
            this.state = BottomSheetBehavior.STATE_HIDDEN
            isDraggable = true
        }

        // This button only hides the keyboard; the chosen city is applied by the list's
        // onCitySelected handler.
        subject.findViewById<AppCompatButton>(R.id.select_city_button)
            .setOnClickListener {
                activity.hideKeyboard()
            }
        // The actual and selected categories are both set to state.cardCategory without animation,
        // so after a redraw the card shows no pending change.
        subject.findViewById<CardCategorySelectorView>(R.id.categorySelectorView)
            .setActualCardCategory(state.cardCategory)
        subject.findViewById<CardCategorySelectorView>(R.id.categorySelectorView)
            .setSelectedCardCategory(
                newCardCategory = state.cardCategory,
                toAnimate = false
            )
        // Must run on each update because the car image and color depend on state.selectedService.
        changeCarType(state, subject)
        subject.findViewById<ServicesSelectorView>(R.id.servicesSelectorView)
            .setSelectedService(state.selectedService)
        // Edit mode hides the edit button, shows the category button and lets the user pick
        // services with a checkmark indicator. View mode reverses all three and uses a cross
        // indicator.
        if (state.isEditable) {
            subject.findViewById<ImageView>(R.id.editButton).visibility = View.GONE
            subject.findViewById<ImageView>(R.id.changeCategoryButton).visibility = View.VISIBLE
            subject.findViewById<ServicesSelectorView>(R.id.servicesSelectorView)
                .setUserInteractionEnabled(true)
            subject.findViewById<ServicesSelectorView>(R.id.servicesSelectorView)
                .setIndicatorAppearance(ServiceSelectorIndicatorAppearance.YellowCheckmark)
        } else {
            subject.findViewById<ImageView>(R.id.editButton).visibility = View.VISIBLE
            subject.findViewById<ImageView>(R.id.changeCategoryButton).visibility = View.GONE
            subject.findViewById<ServicesSelectorView>(R.id.servicesSelectorView)
                .setUserInteractionEnabled(false)
            subject.findViewById<ServicesSelectorView>(R.id.servicesSelectorView)
                .setIndicatorAppearance(ServiceSelectorIndicatorAppearance.RedCross)
        }

        // Fills the format string's two placeholders in order: first the app name, then the
        // version text.
        subject.findViewById<TextView>(R.id.app_version_text_view).text = String.format(
            getResString(R.string.app_name_and_version),
            getResString(R.string.appName),
            "1.2.0.92"
        )
    }

    /**
     * Bolt gets the green car image and bottom color; any other service value gets the yellow
     * defaults.
     */
    private fun changeCarType(
        state: LoadedProfileState,
        subject: View
    ) {
        if (state.selectedService == DriverService.BOLT) {
            subject.findViewById<CardCategorySelectorView>(R.id.categorySelectorView)
                .setCarImage(ResourcesCompat.getDrawable(
                subject.context.resources,
                R.drawable.car_bolt_color,
                null
            ))
            subject.findViewById<CardCategorySelectorView>(R.id.categorySelectorView)
                .setBottomViewColor(ResourcesCompat.getColor(
                subject.context.resources,
                R.color.bolt_green_color,
                null
            ))
        } else {
            subject.findViewById<CardCategorySelectorView>(R.id.categorySelectorView)
                .setCarImage(ResourcesCompat.getDrawable(
                subject.context.resources,
                R.drawable.car_udrive_color,
                null
            ))
            subject.findViewById<CardCategorySelectorView>(R.id.categorySelectorView)
                .setBottomViewColor(ResourcesCompat.getColor(
                subject.context.resources,
                R.color.uDriveYellow,
                null
            ))
        }
    }

    /**
     * Expands the same city sheet as the edit carrier's openLocationBottomSheet, but without
     * focusing the search field or showing the keyboard.
     */
    private fun changeCategoryButton(view: View) {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Reads the search field's text at call time, so the query always matches what is currently
     * typed.
     */
    private fun getCities() {
        searchCitiesTask?.cancel()
        searchCitiesTask = null
        searchCitiesTask = citiesApi.searchCitiesJob.start(
            SearchCitiesInput(
                searchText = subject.findViewById<TextInputView>(R.id.searchTextInputView).text.toString()
            ),
            object : JobCallbackWithFailure<SearchCitiesSuccessOutput, SearchCitiesFailureOutput>() {
                // Search failures are ignored.
                override fun onFailure(
                    failure: SearchCitiesFailureOutput
                ) {
                }

                override fun onSuccess(output: SearchCitiesSuccessOutput) {
                    // Replaces the list's items with the cities returned for this query.
                    subject.findViewById<CitiesListView>(R.id.citiesListView)
                        .setItems(output.cities)
                }

                override fun onFinish() {
                    // Runs after success or failure alike, so the progress frame is hidden even
                    // when the search fails.
                    subject.findViewById<View>(R.id.progress_frame_layout).visibility = View.GONE
                    searchCitiesTask = null
                }
            }
        )
    }

    /**
     * Cancels jobs before dropping the sheet behaviour, then closes the child carrier in the state
     * container.
     */
    override fun onClose() {
        cancelAllTasks()
        bottomSheetBehavior = null
        subject.findViewById<CarrierView>(R.id.profileStateContainer).close()
    }

    /**
     * Picks the child carrier by isEditable in the state the base class holds, which matches the
     * carrier onUpdateState installed, and copies its fields. Only selectedService is read from
     * the services selector view, so a service picked in edit mode is included even though no
     * setState recorded it.
     */
    override fun snapshotState(): LoadedProfileState {
        val loadedState =  if (super.snapshotState().isEditable) {
            editViewCarrier.state
        } else {
            nonEditViewCarrier.state
        }
        return LoadedProfileState(
            isEditable = loadedState.isEditable,
            firstName = loadedState.firstName,
            lastName = loadedState.lastName,
            phoneNumber = loadedState.phoneNumber,
            email = loadedState.email,
            city = loadedState.city,
            profileId = loadedState.profileId,
            cardCategory = loadedState.cardCategory,
            selectedService = subject.findViewById<ServicesSelectorView>(R.id.servicesSelectorView)
                .selectedService,
            dateOfBirth = loadedState.dateOfBirth,
            userRegistrationDate = loadedState.userRegistrationDate,
            lastDriverActivity = loadedState.lastDriverActivity,
        )
    }
}
