/*
 * Exposes the four mock jobs through MonobankApi; each getter returns the same shared object.
 */
package tma.udrive.io.monobank.mock

import tma.udrive.io.monobank.MonobankApi

object MockMonobankApi : MonobankApi {

    override val getStatusJob get() = MockGetStatusJob

    override val activateCardJob get() = MockActivateCardJob

    override val activateCashbackJob get() = MockActivateCashbackJob

    override val changeCategoryJob get() = MockChangeCategoryJob

}
