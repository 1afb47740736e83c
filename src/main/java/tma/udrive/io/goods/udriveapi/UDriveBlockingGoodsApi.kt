/*
 * Blocking goods API whose getters hand out the cached jobs for the older and newer goods fetches.
 */
package tma.udrive.io.goods.udriveapi

import tma.udrive.io.goods.GoodsApi
import tma.udrive.io.goods.udriveapi.get.CachedBlockingJob

object UDriveBlockingGoodsApi : GoodsApi {
    override val getGoodsJob get() =
        CachedBlockingJob
    override val getAllGoodsJob get() =
        tma.udrive.io.goods.udriveapi.getnew.getCachedBlockingJob()
}
