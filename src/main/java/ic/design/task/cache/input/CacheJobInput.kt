/*
 * Carries an input together with its cache and load mode.
 */
package ic.design.task.cache.input

import ic.util.cache.Cache
import ic.util.load.LoadMode

interface CacheJobInput <Input, Output> {

    val cache : Cache <Input, Output>

    val input : Input

    val loadMode : LoadMode

}
