/*
 * A Fishka API whose two jobs are both the blocking mocks.
 */
package tma.udrive.io.fishka.mock

import tma.udrive.io.fishka.FishkaApi

object MockBlockingFishkaApi : FishkaApi {
    override val getStatusJob get() = MockBlockingGetStatusJob
    override val activateCardJob get() = MockBlockingActivateCardJob
}
