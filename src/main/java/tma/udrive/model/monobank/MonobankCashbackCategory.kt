/*
 * Cashback categories as singleton objects, so both == and is checks work.
 */
package tma.udrive.model.monobank

sealed class MonobankCashbackCategory {

    object CarAndFuel : MonobankCashbackCategory()

    object Products : MonobankCashbackCategory()

}
