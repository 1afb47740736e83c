/*
 * Supplies both mock blocking jobs through the job getters of the GluscoApi interface.
 */
package tma.udrive.io.glusco.mock

import tma.udrive.io.glusco.GluscoApi

object MockBlockingGluscoApi : GluscoApi {
    override val getStatusJob get() = MockBlockingGetStatusJob
    override val activateCardJob get() = MockBlockingActivateCardJob
}
