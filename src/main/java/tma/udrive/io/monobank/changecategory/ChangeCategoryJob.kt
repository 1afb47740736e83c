/*
 * Defines the category-change job type: category input, no output, and a category failure.
 */
package tma.udrive.io.monobank.changecategory

import ic.design.task.JobWithFailure

typealias ChangeCategoryJob = JobWithFailure<ChangeCategoryInput, Unit, ChangeCategoryFailure>

private typealias Job = ChangeCategoryJob
