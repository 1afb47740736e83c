/*
 * Builds an AndroidAuthViewEnvironment by pairing a Context with an existing AuthViewEnvironment.
 * The returned object keeps the context and passes each overridden callback, with its argument,
 * straight to the given environment, returning that environment's result. This is how
 * AndroidAuthView gets both an inflation context and the shared callbacks from one object.
 */
package tma.udrive.ui.auth.view.android

import android.content.Context
import tma.udrive.model.City
import tma.udrive.model.services.UserService
import tma.udrive.ui.auth.view.AuthViewEnvironment

/**
 * A top-level function named like the interface, so call sites read like a constructor call.
 */
fun AndroidAuthViewEnvironment(
    context: Context,
    authViewEnvironment: AuthViewEnvironment
): AndroidAuthViewEnvironment {
    
    
    return object : AndroidAuthViewEnvironment {
        
        
        /**
         * Captured once at construction, so later reads return this same Context.
         */
        override val context: Context =
            context
        
        
        override fun onPhoneNumberValueChanged(phoneNumberValue: String) =
            authViewEnvironment.onPhoneNumberValueChanged(phoneNumberValue)
    
    
        override fun onSmsCodeValueChanged(smsCodeValue: String) =
            authViewEnvironment.onSmsCodeValueChanged(smsCodeValue)
    
        
        override fun onFirstNameValueChanged(firstNameValue: String) =
            authViewEnvironment.onFirstNameValueChanged(firstNameValue)
    
        
        override fun onLastNameValueChanged(lastNameValue: String) =
            authViewEnvironment.onLastNameValueChanged(lastNameValue)
        
        
        override fun openCitySelector(selectedCity: City?)  =
            authViewEnvironment.openCitySelector(selectedCity)
    
        
        override fun onSelectedServicesChanged(userService: UserService?) =
            authViewEnvironment.onSelectedServicesChanged(userService)
        
        
        /**
         * The next button's click listener ends up here.
         */
        override fun goNext() =
            authViewEnvironment.goNext()
        
        
        override fun requestSmsCodeAgain() =
            authViewEnvironment.requestSmsCodeAgain()


        /**
         * Reached from the select-services carrier's skip action, through AndroidAuthView.
         */
        override fun skipSelectServicesStep() =
            authViewEnvironment.skipSelectServicesStep()
    
    
    }
    
    
}
