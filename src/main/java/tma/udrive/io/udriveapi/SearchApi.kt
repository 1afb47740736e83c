/*
 * Builds the JSON body of a paged, sorted search request. The caller's filter array is wrapped in
 * a single group whose operation is And. Sorting is by one property, descending unless told
 * otherwise, and pages hold defaultPageSize items by default.
 */
package tma.udrive.io.udriveapi

import ic.util.json.JsonArray
import ic.util.json.JsonObject

internal const val defaultPageSize = 20

/**
 * Enum values are sent by their names, so SortDirection.Desc becomes "Desc", and pageIndex is sent
 * unchanged as currentPage.
 */
internal fun generateSearchRequestBody(
    pageIndex: Int,
    pageSize: Int = defaultPageSize,
    filteringArray: JsonArray,
    sortPropertyName: String,
    sortDirection: SortDirection = SortDirection.Desc
): JsonObject =
    JsonObject(
        "filtering" to JsonArray(
            JsonObject(
                "operation" to FilterGroupOperation.And.name,
                "filtering" to filteringArray
            )
        ),
        "sorting" to JsonObject(
            "property" to sortPropertyName,
            "direction" to sortDirection.name
        ),
        "paging" to JsonObject(
            "pageSize" to pageSize,
            "currentPage" to pageIndex
        )
    )
