/*
 * Drives the Android sign-in screen. initSubject inflates a layout holding a step container and a
 * next button, and the button's clicks go to environment.goNext(). Each onUpdateState places the
 * carrier for the current step in the container, moves the button for that step, and restyles it
 * from nextButtonState. The five step carriers are anonymous subclasses built once per view. Their
 * callbacks only forward user input to environment. The keyboard handlers show or hide the logo,
 * and only while the view is open.
 */
package tma.udrive.ui.auth.view.android

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.viewcarrier.CarrierView
import ic.android.util.units.screenDensity
import ic.pattern.carrier.GenerativeCarrier
import tma.udrive.R
import tma.udrive.model.City
import tma.udrive.model.services.UserService
import tma.udrive.ui.auth.view.AuthView
import tma.udrive.ui.auth.view.AuthViewState
import tma.udrive.ui.auth.view.android.entercity.EnterCityLayout
import tma.udrive.ui.auth.view.android.enterpersonaldata.EnterPersonalDataLayout
import tma.udrive.ui.auth.view.android.enterphone.EnterPhoneNumberLayout
import tma.udrive.ui.auth.view.android.entersmscode.EnterSmsCodeLayoutViewCarrier
import tma.udrive.ui.auth.view.android.selectservices.SelectServicesLayoutViewCarrier

class AndroidAuthView : GenerativeCarrier.UnitTransition<View, AuthViewState, AndroidAuthViewEnvironment>(), AuthView {
    
    
    /**
     * Inflates with a null root and attachToRoot false, so the root's layout params are not
     * resolved against any parent. setOnClickListener marks the button clickable, so whether taps
     * reach goNext depends on the isClickable value that onUpdateState sets afterwards.
     */
    override fun initSubject(): View {
        val subject = LayoutInflater.from(environment.context).inflate(R.layout.auth, null, false)
        val nextButton: TextView = subject.findViewById(R.id.nextButton)
        nextButton.setOnClickListener { _ -> this@AndroidAuthView.environment.goNext() }
        return subject
    }
    
    
    /**
     * Each step carrier is a field built with the view. The same instance goes back into the
     * container whenever its step is shown again.
     */
    private val enterPhoneNumberLayout = object: EnterPhoneNumberLayout() {
        override fun onPhoneNumberValueChanged(phoneNumberValue: String) {
            this@AndroidAuthView.environment.onPhoneNumberValueChanged(phoneNumberValue)
        }
    }
    
    private val enterSmsCodeLayout: EnterSmsCodeLayoutViewCarrier = object: EnterSmsCodeLayoutViewCarrier() {
        override fun onSmsCodeValueChanged(smsCodeValue: String) {
            this@AndroidAuthView.environment.onSmsCodeValueChanged(smsCodeValue)
        }
        
        override fun requestSmsCodeAgain() {
            this@AndroidAuthView.environment.requestSmsCodeAgain()
        }
    }
    
    
    private val enterPersonalDataLayout = object: EnterPersonalDataLayout() {
        override fun onFirstNameValueChanged(firstNameValue: String) {
            this@AndroidAuthView.environment.onFirstNameValueChanged(firstNameValue)
        }
        override fun onLastNameValueChanged(lastNameValue: String) {
            this@AndroidAuthView.environment.onLastNameValueChanged(lastNameValue)
        }
    }
    
    
    private val enterCityLayout = object: EnterCityLayout() {
        override fun openCitySelector(selectedCity: City?) {
            this@AndroidAuthView.environment.openCitySelector(selectedCity)
        }
    }
    
    
    private val selectServicesLayoutViewCarrier = object: SelectServicesLayoutViewCarrier() {
        override fun skipSelectServicesStep() {
            this@AndroidAuthView.environment.skipSelectServicesStep()
        }
        override fun onSelectedServicesChanged(userService: UserService?) {
            this@AndroidAuthView.environment.onSelectedServicesChanged(userService)
        }
    }
    
    
    /**
     * Runs two independent choices: the state subtype selects the carrier and the button offset,
     * and nextButtonState selects the button style. The transition argument is not read.
     */
    override fun onUpdateState(
        subject: View,
        state: AuthViewState,
        transition: Unit?
    ) {
        subject.apply {
            when (state) {
                is AuthViewState.EnterPhoneNumber -> {
                    findViewById<CarrierView>(R.id.authLayoutContainer).setViewCarrier(enterPhoneNumberLayout, state)
                    // Resets the offset explicitly because the same button is reused across steps.
                    // For example, if SelectServices left it at -31 dp (-93 px at density 3),
                    // returning to another step must bring it back to 0.
                    findViewById<TextView>(R.id.nextButton).translationY = 0 * screenDensity
                    
                }
                is AuthViewState.EnterSmsCode -> {
                    findViewById<CarrierView>(R.id.authLayoutContainer).setViewCarrier(enterSmsCodeLayout, state)
                    findViewById<TextView>(R.id.nextButton).translationY = 0 * screenDensity
                }
                is AuthViewState.EnterPersonalData -> {
                    findViewById<CarrierView>(R.id.authLayoutContainer).setViewCarrier(enterPersonalDataLayout, state)
                    findViewById<TextView>(R.id.nextButton).translationY = 0 * screenDensity
                }
                is AuthViewState.EnterCity -> {
                    findViewById<CarrierView>(R.id.authLayoutContainer).setViewCarrier(enterCityLayout, state)
                    findViewById<TextView>(R.id.nextButton).translationY = 0 * screenDensity
                }
                is AuthViewState.SelectServices -> {
                    findViewById<CarrierView>(R.id.authLayoutContainer).setViewCarrier(selectServicesLayoutViewCarrier, state)
                    // Only this step lifts the button, by 31 dp. At a screen density of 2.0 that
                    // is -62 px.
                    findViewById<TextView>(R.id.nextButton).translationY = (-31) * screenDensity
                }
            }
        }
        
        // Every branch builds a new 12 dp rounded rectangle with no stroke. Only the fill colour
        // and the clickable/focusable flags differ between branches.
        when (state.nextButtonState) {
            AuthViewState.NextButtonState.NotActive -> {
                subject.findViewById<TextView>(R.id.nextButton).apply {
                    background = object : GradientDrawable() {
                        init {
                            setShape(RECTANGLE)
                            setCornerRadius(12 * screenDensity)
                            // The ARGB literal is above Int.MAX_VALUE, so Kotlin types it as Long,
                            // and toInt() is needed for setColor.
                            setColor(0xFFEBEBEB.toInt())
                            setStroke(0, 0)
                        }
                    }
                    isClickable = false
                    isFocusable = false
                }
                
            }
            AuthViewState.NextButtonState.Active -> {
                subject.findViewById<TextView>(R.id.nextButton).apply {
                    // The colour is resolved through the application's resources, not the
                    // inflating context.
                    val color = BaseApplication.instance.resources.getColor(R.color.uDriveYellow)
                    background = object : GradientDrawable() {
                        init {
                            setShape(RECTANGLE)
                            setCornerRadius(12 * screenDensity)
                            setColor(color)
                            setStroke(0, 0)
                        }
                    }
                    isClickable = true
                    isFocusable = true
                }
            }
            AuthViewState.NextButtonState.Waiting -> {
                subject.findViewById<TextView>(R.id.nextButton).apply {
                    val color = BaseApplication.instance.resources.getColor(R.color.uDriveYellow)
                    background = object : GradientDrawable() {
                        init {
                            setShape(RECTANGLE)
                            setCornerRadius(12 * screenDensity)
                            setColor(color)
                            setStroke(0, 0)
                        }
                    }
                    // Waiting uses the same yellow as Active, but taps are disabled. The button
                    // looks enabled while goNext cannot be triggered again.
                    isClickable = false
                    isFocusable = false
                }
            }
        }
        
    }
    
    
    /**
     * Closing is delegated to the step container that hosts the current carrier.
     */
    override fun onClose() {
        subject.findViewById<CarrierView>(R.id.authLayoutContainer).close()
    }
    
    
    /**
     * Calls made while the view is not open are ignored, because there is no live subject to
     * change then. GONE removes the logo from layout, so its space is freed while typing.
     */
    fun onKeyboardShown() {
        if (!isOpen) return

        subject.findViewById<FrameLayout>(R.id.logoLayout).visibility = View.GONE
    }


    /**
     * Reverses onKeyboardShown, with the same open check.
     */
    fun onKeyboardHidden() {
        if (!isOpen) return

        subject.findViewById<FrameLayout>(R.id.logoLayout).visibility = View.VISIBLE
    }
    
    
    /**
     * Uses the application instance as the toast context, so the toast does not depend on the
     * inflated view.
     */
    override fun notifySmsCodeRequestedAgain() {
        Toast.makeText(
            BaseApplication.instance,
            getResString(R.string.smsCodeRequestedAgain),
            Toast.LENGTH_LONG,
        ).show()
    }
    
    
}
