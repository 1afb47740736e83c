/*
 * Input for card activation, which carries only an AuthStorage for the job.
 */
package tma.udrive.io.glusco.activatecard

import tma.udrive.io.auth.storage.AuthStorage

class ActivateCardInput(val authStorage: AuthStorage)
