/*
 * Job type mapping a goods input to goods output or a failure.
 */
package tma.udrive.io.goods.get

import ic.design.task.JobWithFailure

typealias GetGoodsJob = JobWithFailure<GetGoodsInput, GetGoodsOutput, GetGoodsFailure>
