/*
 * A fake TokaApi whose getters return the two blocking mock job singletons.
 */
package tma.udrive.io.toka.mock

import tma.udrive.io.toka.TokaApi

object MockBlockingTokaApi : TokaApi {

    override val getStatusJob get() = MockBlockingGetStatusJob

    override val activateCardJob get() = MockBlockingActivateCardJob
}
