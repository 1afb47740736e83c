/*
 * Carries the stored auth state with an event's type and source.
 */
package tma.udrive.io.analytics.newevent

import tma.udrive.io.auth.storage.AuthStorage

class NewEventInput(
	val authStorage: AuthStorage,
	val type: String,
	val source: String
)
