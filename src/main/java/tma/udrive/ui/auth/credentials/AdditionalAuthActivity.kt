/*
 * Shows the account form and sends the service type, login and password through
 * AdditionalAuthViewModel, then reacts to its LiveData result. On success it stores the completion
 * flags and the server's message and leaves for MainActivity. An Authorization error clears the
 * task and restarts sign-in at AuthActivity. A Connectivity error shows the connection toast, and
 * any other error shows the server-error toast.
 */
package tma.udrive.ui.auth.credentials

import android.os.Bundle
import android.view.View
import android.widget.Toast
import ic.android.ui.activity.BaseAppCompatActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import tma.udrive.R
import tma.udrive.base.bean.BackendError
import tma.udrive.base.bean.UDriveError
import tma.udrive.base.bean.UDriveResult
import tma.udrive.base.bean.UserConnectRequest
import tma.udrive.databinding.FragmentBoldAuthBinding
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.ui.auth.AuthActivity
import tma.udrive.ui.main.MainActivity

/**
 * Links the ride-hailing account (login and password); on success the flags in prefs "Auth" tell
 * MainActivity to stop prompting and to show the server's message.
 */
class AdditionalAuthActivity : BaseAppCompatActivity() {

    private val viewModel: AdditionalAuthViewModel by viewModel()

    override fun onCreate(stateBundle: Bundle?) {
        super.onCreate(stateBundle)
        val binding = FragmentBoldAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This is set on every open, before any submit, so the visit is recorded even if the user
        // leaves without linking.
        AndroidAuthStorage.isVisitedAdditionalAuth = true
        binding.tvAuthInfo.visibility =
            if (intent.getBooleanExtra("isNeedShowAdditionalInfo", false)) View.VISIBLE else View.GONE
        // The second of the two service types is sent unless the intent's boolean extra is true.
        val serviceType = if (intent.getBooleanExtra("isUklonAuth", false)) "uklon" else "bolt"
        binding.tvSendUserCredentials.setOnClickListener {
            viewModel.connectUser(
                UserConnectRequest(serviceType, binding.etLogin.getValue(), binding.etPassword.getValue())
            )
        }
        // The activity is the lifecycle owner, so results arrive only while it is started. A
        // recreated activity receives the last value again, and a stored success reruns this
        // branch.
        viewModel.connectResult.observe(this) { result ->
            when (result) {
                is UDriveResult.Success -> {
                    AndroidAuthStorage.isSuccessAuth = true
                    AndroidAuthStorage.isAdditionalAuthComplete = true
                    AndroidAuthStorage.authMessage = result.value.message
                    goToMain()
                }
                is UDriveResult.Error -> when ((result.errorMessage as? UDriveError.Backend)?.backendError) {
                    is BackendError.Authorization -> { finishAffinity(); AuthActivity.start(this) }
                    is BackendError.Connectivity -> showToast(R.string.connectionFailure)
                    else -> showToast(R.string.serverError)
                }
            }
        }
    }

    private fun showToast(messageResId: Int) = Toast.makeText(this, messageResId, Toast.LENGTH_LONG).show()

    /**
     * finishAffinity finishes this activity and those below it in the task, so Back from
     * MainActivity cannot return to this form.
     */
    private fun goToMain() {
        finishAffinity()
        MainActivity.start(this)
    }

    /**
     * Back leaves for MainActivity the same way a success does, but without setting the completion
     * flags or the message.
     */
    override fun onBackButton() = goToMain()

}
