/*
 * Job type for city search: search input in, matching cities or a failure out.
 */
package tma.udrive.io.cities.search

import ic.design.task.JobWithFailure

typealias SearchCitiesJob = JobWithFailure<
        SearchCitiesInput,
        SearchCitiesSuccessOutput,
        SearchCitiesFailureOutput
>
