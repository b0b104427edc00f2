/*
 * Runs a card-verification challenge through a 3-D Secure widget and reports the outcome to the
 * caller. verify stores the logger and callback, builds the directory-server config once per
 * instance and reuses it, then startThreeDSWidget wires the widget callbacks, applies the theme
 * and header, and starts the widget. A successful challenge reports COMPLETED; any other challenge
 * status or a transaction error reports FAILED, both with the notification URL.
 */
package sqip.internal.verification.service.nudata

import android.app.Activity
import com.solvolia.nudetect.AuthenticationResponse
import com.solvolia.nudetect.IConsumer
import com.solvolia.nudetect.TransactionStatus
import com.solvolia.nudetect.WidgetOutcomeMessage
import com.solvolia.threeds.core.EMVDirectoryServer
import com.solvolia.threeds.core.EMVUiCustomization
import com.solvolia.threeds.widget.Configuration
import com.solvolia.threeds.widget.DsConfig
import com.solvolia.threeds.widget.ThreeDSCallbacks
import com.solvolia.threeds.widget.ThreeDSWidget
import sqip.internal.event.EventLogger
import sqip.internal.event.IapEvent
import sqip.internal.verification.models.NuDataVerificationStatus
import sqip.internal.verification.service.VerificationService
import sqip.verifybuyer.R

internal class NuDataVerificationService : VerificationService {

    /**
     * Cached after the first verify call, so later calls on this instance reuse the same directory
     * servers.
     */
    private var dsConfig: DsConfig? = null

    /**
     * Both are set in verify; a widget callback firing before verify would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var callback: (String, NuDataVerificationStatus) -> Unit
    private lateinit var eventLogger: EventLogger

    private fun createDsConfig(): DsConfig {
        // Keeps only servers whose caCert is neither null nor empty; with three servers of which
        // one lacks a cert, the config holds two.
        return DsConfig(DirectoryServers
            .allDirectoryServers
            .asSequence()
            .filter { !it.caCert.isNullOrEmpty() }
            .map {
                EMVDirectoryServer(
                    it.dsId,
                    it.publicKey,
                    it.caCert
                )
            }
            .toMutableList())
    }

    private fun startThreeDSWidget(
        activity: Activity,
        config: DsConfig,
        notificationUrl: String
    ) {
        // Set callbacks
        val callbacks = ThreeDSCallbacks().also {
            it.challenge.completed = IConsumer<WidgetOutcomeMessage> { message ->
                val transStatus = message.transStatus
                eventLogger.log(IapEvent.BuyerVerification.NuDataChallengeCompleted(message.transStatus.toString()))
                // Only TransactionStatus.SUCCESS counts as COMPLETED; every other status becomes
                // FAILED.
                if(transStatus == TransactionStatus.SUCCESS ) {
                    callback.invoke(notificationUrl, NuDataVerificationStatus.COMPLETED)
                } else {
                    callback.invoke(notificationUrl, NuDataVerificationStatus.FAILED)
                }
            }
            it.transaction.error = IConsumer<com.solvolia.nudetect.Error> { error ->
                eventLogger.log(IapEvent.BuyerVerification.NuDataError(error?.errorCode.toString(), error?.errorDescription.toString()))
                callback.invoke(notificationUrl, NuDataVerificationStatus.FAILED)
            }
            // This only logs the authentication status; the final result comes from the challenge
            // or error callbacks.
            it.authenticate.after = IConsumer<AuthenticationResponse> { response ->
                eventLogger.log(IapEvent.BuyerVerification.NuDataAuthenticationRequestCompleted(response.transStatus.toString()))
            }

        }

        // Start Widget
        val widgetConfig = Configuration(
            notificationUrl,
            activity,
            callbacks,
            config
        )

        val uiCustomization = EMVUiCustomization()
        uiCustomization.setTheme(R.style.sqip_Theme_BuyerVerification)
        // The header comes from the theme's sqipActivityTitle attribute, falling back to the
        // string resource when the attribute is unset.
        val typedArray = activity.theme.obtainStyledAttributes(intArrayOf(sqip.internal.R.attr.sqipActivityTitle))
        val headerText =
            typedArray.getString(0) ?: activity.getString(R.string.sqip_verify_buyeraction_bar_header)
        // The TypedArray is recycled only after the string has been read from it.
        typedArray.recycle()
        // An empty header text is left unset
        if (headerText.isNotEmpty()) {
            uiCustomization.mToolbarCustomization.toolbarCustomization.headerText = headerText
        }
        widgetConfig.uiCustomization = uiCustomization
        widgetConfig.timeout = 30L

        ThreeDSWidget(widgetConfig).start()
    }

    override fun verify(
        activity: Activity,
        notificationUrl: String,
        eventLogger: EventLogger,
        callback: (String, NuDataVerificationStatus) -> Unit
    ) {
        this.eventLogger = eventLogger
        this.callback = callback

        if (dsConfig == null) {
            dsConfig = createDsConfig()
        }

        // The non-null assertion holds because dsConfig was assigned just above when it was null.
        startThreeDSWidget(activity, dsConfig!!, notificationUrl)
    }
}
