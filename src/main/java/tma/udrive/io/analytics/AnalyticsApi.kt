/*
 * Declares the single asynchronous-capable job through which analytics events are sent.
 */
package tma.udrive.io.analytics

import ic.design.task.JobWithFailure
import tma.udrive.io.analytics.newevent.NewEventFailure
import tma.udrive.io.analytics.newevent.NewEventInput

interface AnalyticsApi {

	val newEventJob: JobWithFailure<NewEventInput, Unit, NewEventFailure>

}
