/*
 * Abstract cache job whose source input and key types equal Input.
 */
package ic.design.task.cache.alias

import ic.design.task.cache.AbstractCacheJob

typealias InputCacheJob <Input, Output, Failure> =
    AbstractCacheJob<Input, Output, Failure, Input, Input>
