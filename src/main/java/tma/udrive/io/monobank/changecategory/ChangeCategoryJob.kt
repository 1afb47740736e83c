package tma.udrive.io.monobank.changecategory

/**
 * File-local short alias for ChangeCategoryJob.
 */
private typealias Job = ChangeCategoryJob
