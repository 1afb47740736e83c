/*
 * Android goods API that passes its work to the blocking goods API object.
 */
package tma.udrive.io.goods.udriveapi.android

import tma.udrive.io.goods.android.AndroidGoodsApi
import tma.udrive.io.goods.udriveapi.UDriveBlockingGoodsApi

object UDriveAndroidGoodsApi : AndroidGoodsApi() {
    override val blockingApi get() = UDriveBlockingGoodsApi
}
