/*
 * Drives a step-by-step cashback activation flow by reading the subject's MonobankFlowState and
 * replacing it with the next one, starting network jobs on the environment's monobankApi where a
 * step needs the server. goNext moves forward: NotActive opens phone confirmation, which then
 * leads either to card entry or to a cashback activation job. Card entry runs card activation and
 * then cashback activation in sequence, and ChangeCategory runs a category change. Successful jobs
 * end in Active, and failures go to authorization or to the subject's error handlers. The one
 * pending job is held in currentTask, cleared by each job's onFinish or on close. goBack only
 * steps back through the screens before any request.
 */
package tma.udrive.ui.monobank.flow

import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import ic.pattern.carrier.Carrier

import tma.udrive.io.monobank.activatecard.ActivateCardFailure
import tma.udrive.io.monobank.activatecard.ActivateCardInput
import tma.udrive.io.monobank.activatecashback.ActivateCashbackFailure
import tma.udrive.io.monobank.activatecashback.ActivateCashbackInput
import tma.udrive.io.monobank.changecategory.ChangeCategoryFailure
import tma.udrive.io.monobank.changecategory.ChangeCategoryInput
import tma.udrive.model.monobank.MonobankCardStatus

class MonobankFlowController : Carrier.UnitState<MonobankFlowSubject, MonobankFlowEnvironment>() {


    // currentTask

    private var currentTask: Task? = null


    // Close

    private fun cancelAllTasks () {
        // Cancels the pending job, if there is one, and then drops the reference so that a later
        // goNext passes its assertion.
        currentTask?.cancel()
        currentTask = null
    }

    /**
     * Job lifetime is tied to the controller: a job still running when the controller closes is
     * cancelled rather than left running.
     */
    override fun onClose() = cancelAllTasks()


    // Go Next

    fun goNext() {
        // Only one job may run at a time. Calling goNext while a request is pending, for example
        // on a double tap during activation, throws AssertionError instead of starting a second
        // request.
        if (currentTask != null) throw AssertionError()
        // This local shadows the field and collects the job started in this call. Branches that
        // only change state leave it null, and it is copied into the field at the end.
        var currentTask: Task? = null
        // The state is captured once, so every callback below reads selectedCategory from this
        // snapshot rather than from whatever subject.state holds when the job completes.
        val state = subject.state
        when (state) {
            is MonobankFlowState.NotActive -> {
                // This first step opens phone confirmation with an empty phone value and carries
                // over the category and card status unchanged.
                subject.state = MonobankFlowState.IsPhoneNumberCorrect(
                    selectedCategory = state.selectedCategory,
                    cardStatus = state.cardStatus,
                    phoneNumberValue = "",
                )
            }
            is MonobankFlowState.IsPhoneNumberCorrect -> {
                // Card status picks the path. A NotActive card must first be registered by its
                // number, while an Active card only needs cashback switched on. Any other status
                // leaves the state as it is.
                when (state.cardStatus) {
                    is MonobankCardStatus.NotActive -> {
                        subject.state = MonobankFlowState.EnterCardNumber(
                            selectedCategory = state.selectedCategory,
                            cardNumberValue = "",
                        )
                    }
                    is MonobankCardStatus.Active -> {
                        val api = environment.monobankApi
                        val authStorage = environment.authStorage
                        // Without an access token no request is sent: the user is sent to
                        // authorization and this call stores no job. The same rule applies in
                        // every branch that starts a job.
                        currentTask = if (authStorage.accessToken != null) {
                            api.activateCashbackJob.start(
                                input = ActivateCashbackInput(
                                    authStorage = authStorage,
                                ),
                                callback = object : JobCallbackWithFailure<Unit, ActivateCashbackFailure>() {
                                    override fun onSuccess(output: Unit) {
                                        subject.state = MonobankFlowState.Active(
                                            selectedCashbackCategory = state.selectedCategory
                                        )
                                    }
                                    override fun onFailure(failure: ActivateCashbackFailure) {
                                        // On a connection or server failure the state stays
                                        // IsPhoneNumberCorrect, so the user can press next again
                                        // once onFinish has cleared currentTask.
                                        when (failure) {
                                            is ActivateCashbackFailure.NotAuthorized -> {
                                                environment.goToAuthorization()
                                            }
                                            is ActivateCashbackFailure.ConnectionFailure -> {
                                                subject.onConnectionFailure()
                                            }
                                            is ActivateCashbackFailure.ServerError -> {
                                                subject.onServerError(failure.message)
                                            }
                                        }
                                    }
                                    override fun onFinish() {
                                        // The qualified name is needed because an unqualified
                                        // currentTask here would refer to goNext's local variable,
                                        // and the field would never be cleared.
                                        this@MonobankFlowController.currentTask = null
                                    }
                                },
                            )
                        } else {
                            environment.goToAuthorization()
                            null
                        }
                    }
                    else -> Unit
                }
            }
            is MonobankFlowState.EnterCardNumber -> {
                val api = environment.monobankApi
                val authStorage = environment.authStorage
                // The state's cardNumberValue is passed unchanged as first8Digits together with
                // the selected category. No length or format check happens in this class.
                val cardNumber = state.cardNumberValue
                val category = state.selectedCategory
                currentTask = if (authStorage.accessToken != null) {
                    // This is a two-stage chain: on success, card activation is followed by
                    // cashback activation, and the state becomes Active only when both succeed.
                    api.activateCardJob.start(
                        input = ActivateCardInput(
                            authStorage = authStorage,
                            first8Digits = cardNumber,
                            cashbackCategory = category,
                        ),
                        callback = object : JobCallbackWithFailure<Unit, ActivateCardFailure>() {
                            override fun onSuccess(output: Unit) {
                                val authStorage = environment.authStorage
                                // The field is replaced with the second job from inside the first
                                // job's success callback. The token is read again here instead of
                                // reusing the earlier check, and without a token the chain stops
                                // at authorization.
                                this@MonobankFlowController.currentTask = if (authStorage.accessToken != null) {
                                    val api = environment.monobankApi
                                    api.activateCashbackJob.start(
                                        input = ActivateCashbackInput(
                                            authStorage = authStorage,
                                        ),
                                        callback = object : JobCallbackWithFailure<Unit, ActivateCashbackFailure>() {
                                            override fun onSuccess(output: Unit) {
                                                subject.state = MonobankFlowState.Active(
                                                    selectedCashbackCategory = state.selectedCategory
                                                )
                                            }
                                            // If cashback activation fails after the card was
                                            // activated, the state is not changed, so it stays
                                            // EnterCardNumber with the typed value kept.
                                            override fun onFailure(failure: ActivateCashbackFailure) {
                                                when (failure) {
                                                    is ActivateCashbackFailure.NotAuthorized -> {
                                                        environment.goToAuthorization()
                                                    }
                                                    is ActivateCashbackFailure.ConnectionFailure -> {
                                                        subject.onConnectionFailure()
                                                    }
                                                    is ActivateCashbackFailure.ServerError -> {
                                                        subject.onServerError(
                                                            message = failure.message
                                                        )
                                                    }
                                                }
                                            }
                                            override fun onFinish() {
                                                this@MonobankFlowController.currentTask = null
                                            }
                                        },
                                    )
                                } else {
                                    environment.goToAuthorization()
                                    null
                                }
                            }
                            override fun onFailure(failure: ActivateCardFailure) {
                                // Every card failure except NotAuthorized is first reported to the
                                // subject. EnterCardNumber is then rebuilt with an empty value and
                                // the same category, so the user retypes the number and can submit
                                // again.
                                when (failure) {
                                    is ActivateCardFailure.NotAuthorized -> {
                                        environment.goToAuthorization()
                                    }
                                    is ActivateCardFailure.ConnectionFailure -> {
                                        subject.onConnectionFailure()
                                        subject.state = MonobankFlowState.EnterCardNumber(
                                            selectedCategory = state.selectedCategory,
                                            cardNumberValue = "",
                                        )
                                    }
                                    is ActivateCardFailure.ServerError -> {
                                        subject.onServerError(
                                            message = failure.message
                                        )
                                        subject.state = MonobankFlowState.EnterCardNumber(
                                            selectedCategory = state.selectedCategory,
                                            cardNumberValue = "",
                                        )
                                    }
                                    is ActivateCardFailure.WrongCardNumber -> {
                                        // A rejected card number has its own subject callback,
                                        // separate from the generic server error message.
                                        subject.onWrongCardNumber()
                                        subject.state = MonobankFlowState.EnterCardNumber(
                                            selectedCategory = state.selectedCategory,
                                            cardNumberValue = "",
                                        )
                                    }
                                }
                            }
                            override fun onFinish() {
                                this@MonobankFlowController.currentTask = null
                            }
                        },
                    )
                } else {
                    environment.goToAuthorization()
                    null
                }
            }
            is MonobankFlowState.ChangeCategory -> {
                val api = environment.monobankApi
                val authStorage = environment.authStorage
                // The category chosen on the change screen is sent, and on success Active takes
                // that same category from the captured state.
                val category = state.selectedCategory
                currentTask = if (authStorage.accessToken != null) {
                    api.changeCategoryJob.start(
                        input = ChangeCategoryInput(
                            authStorage = authStorage,
                            cashbackCategory = category,
                        ),
                        callback = object : JobCallbackWithFailure<Unit, ChangeCategoryFailure>() {
                            override fun onSuccess(output: Unit) {
                                subject.state = MonobankFlowState.Active(
                                    selectedCashbackCategory = state.selectedCategory
                                )
                            }
                            override fun onFailure(failure: ChangeCategoryFailure) {
                                // On failure the state stays ChangeCategory. goBack has no case
                                // for that state, so only another goNext or authorization moves
                                // the flow on.
                                when (failure) {
                                    is ChangeCategoryFailure.NotAuthorized -> {
                                        environment.goToAuthorization()
                                    }
                                    is ChangeCategoryFailure.ConnectionFailure -> {
                                        subject.onConnectionFailure()
                                    }
                                    is ChangeCategoryFailure.ServerError -> {
                                        subject.onServerError(message = failure.message)
                                    }
                                }
                            }
                            override fun onFinish() {
                                this@MonobankFlowController.currentTask = null
                            }
                        },
                    )
                } else {
                    environment.goToAuthorization()
                    null
                }
            }
            else -> Unit
        }
        // Stores the job started in this call, or null when the step only changed state or found
        // no token.
        this.currentTask = currentTask
    }


    // Go Back

    fun goBack() {
        // Steps back only through the screens before any request. NotActive and Active stay put,
        // and states without a case, such as ChangeCategory, are ignored.
        when (val state = subject.state) {
            is MonobankFlowState.NotActive -> {
                Unit
            }
            is MonobankFlowState.IsPhoneNumberCorrect -> {
                // Going back keeps cardStatus, so an Active card still skips card entry on the
                // next pass.
                subject.state = MonobankFlowState.NotActive(
                    selectedCategory = state.selectedCategory,
                    cardStatus = state.cardStatus,
                )
            }
            is MonobankFlowState.EnterCardNumber -> {
                // Going back from card entry rebuilds phone confirmation with cardStatus
                // NotActive, the only status that leads to EnterCardNumber, and clears the phone
                // value.
                subject.state = MonobankFlowState.IsPhoneNumberCorrect(
                    selectedCategory = state.selectedCategory,
                    cardStatus = MonobankCardStatus.NotActive,
                    phoneNumberValue = "",
                )
            }
            is MonobankFlowState.Active -> {
                Unit
            }
            else -> Unit
        }
    }


    // Change Category

    fun goToChangeCategory() {
        // Casts without a check, so calling this in any state other than Active throws
        // ClassCastException. The change screen opens with the current cashback category
        // preselected.
        val state = subject.state as MonobankFlowState.Active
        subject.state = MonobankFlowState.ChangeCategory(
            selectedCategory = state.selectedCashbackCategory
        )
    }

}
