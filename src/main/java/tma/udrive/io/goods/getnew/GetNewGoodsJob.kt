/*
 * Job type reusing the older goods input and failure, but returning fuel and bank lists.
 */
package tma.udrive.io.goods.getnew

import ic.design.task.JobWithFailure

import tma.udrive.io.goods.get.GetGoodsFailure
import tma.udrive.io.goods.get.GetGoodsInput

typealias GetNewGoodsJob = JobWithFailure<GetGoodsInput, GetGoodsOutput, GetGoodsFailure>
