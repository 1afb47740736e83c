/*
 * Goods fetch failures: a lost connection, or a server error with a message.
 */
package tma.udrive.io.goods.get

sealed class GetGoodsFailure {
    object ConnectionFailure : GetGoodsFailure()
    class ServerError(val message: String) : GetGoodsFailure()
}
