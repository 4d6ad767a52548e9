/*
 * Runs a settings screen that links the app to Google Fit, Samsung Health and Strava. Each link's
 * state is a "Y"/"N" preference string, mirrored by a checkbox. Tapping a row reads that string:
 * "N" starts a connection, either directly once the user has skipped the intro dialog before or
 * through that dialog, and "Y" turns the link off. For Samsung Health, "Y" instead asks for
 * permission again. Results come back later through the GoogleApiClient callbacks,
 * onActivityResult, the HealthDataStore listeners and a background token task. Each of these ends
 * in setGoogleFit, setSHealth or setStrava, which write the preference and then redraw the
 * checkbox.
 */
package kr.co.telbera.openrider.service.setting.activity

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.MenuItem
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Scope
import com.google.android.gms.fitness.Fitness
import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult
import com.samsung.android.sdk.healthdata.HealthDataStore
import com.samsung.android.sdk.healthdata.HealthPermissionManager
import com.samsung.android.sdk.healthdata.HealthResultHolder

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerOne
import kr.co.telbera.openrider.common.jstrava.authenticator.AuthResponse
import kr.co.telbera.openrider.common.jstrava.authenticator.StravaAuthenticator
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.stravazpot.authenticaton.api.AccessScope
import kr.co.telbera.openrider.common.stravazpot.authenticaton.api.ApprovalPrompt
import kr.co.telbera.openrider.common.stravazpot.authenticaton.api.StravaLogin
import kr.co.telbera.openrider.common.utils.DialogUtil
import com.balysv.materialripple.MaterialRippleLayout
import kr.co.telbera.openrider.service.setting.dialog.DialogGoogleFit
import kr.co.telbera.openrider.service.setting.dialog.DialogSHealth
import kr.co.telbera.openrider.service.setting.dialog.DialogStrava
import kr.co.telbera.openrider.service.setting.interfaces.InterfaceDialogConnectService

class SettingConnectActivity : BaseAppCompatActivity() {

    /**
     * The checkboxes only show state and are overwritten from preferences by the setLayout
     * methods, so the preference strings are the source of truth.
     */
    private lateinit var cbGoogleFit : CheckBox
    private lateinit var cbSHealth : CheckBox
    private lateinit var cbStrava : CheckBox
    private lateinit var mrLayoutGoogleFit : MaterialRippleLayout
    private lateinit var mrLayoutSHealth : MaterialRippleLayout
    private lateinit var mrLayoutStrava : MaterialRippleLayout
    private lateinit var preferenceUtilSetting : PreferenceUtilSetting
    /**
     * Created anew on every Google Fit row tap and closed by setGoogleFit or by the intro dialog's
     * cancel listener, so it may still be uninitialized when setGoogleFit runs.
     */
    private lateinit var dialogProgress : DialogProgress
    /**
     * Built in onCreate but not connected there; a connection starts only from a row tap or from a
     * resolution result in onActivityResult.
     */
    private lateinit var mClient : GoogleApiClient

    companion object {
        /**
         * Bundle key under which onCreate reads authInProgress back after the activity is
         * recreated.
         */
        private val AUTH_PENDING = "auth_state_pending"
    }

    /**
     * True while a Google Fit resolution screen is open, so further connection failures don't
     * launch a second one; cleared when result 123 arrives.
     */
    private var authInProgress = false
    /**
     * Holds the single WRITE permission on the exercise data type that is requested whenever
     * Samsung Health connects or its row is tapped while on.
     */
    private lateinit var keySet : MutableSet<HealthPermissionManager.PermissionKey>
    private var mStore: HealthDataStore? = null

    /**
     * The order matters: preferenceUtilSetting must exist before setLayoutActivity, because that
     * method ends by reading the preferences to set the checkboxes.
     */
    override fun onCreate( savedInstanceState: Bundle? ) {
        super.onCreate( savedInstanceState )
        setContentView( R.layout.activity_setting_connect )

        preferenceUtilSetting = PreferenceUtilSetting(this)
        setLayoutActionbar()
        setLayoutActivity()

        if( savedInstanceState != null ) {
            authInProgress = savedInstanceState.getBoolean( AUTH_PENDING )
        }
        // mConnectionListener and mPermissionListener are property initializers, so they are
        // already set when the HealthDataStore below is built with them.
        buildFitnessClient()

        keySet = HashSet()
        keySet.add( HealthPermissionManager.PermissionKey( "com.samsung.health.exercise", HealthPermissionManager.PermissionType.WRITE ) )
        mStore = HealthDataStore( this, mConnectionListener )
    }

    /**
     * Google Fit disconnects only while it is connecting or connected; the Samsung Health store is
     * released whenever it exists.
     */
    override fun onDestroy() {
        if( mClient.isConnecting || mClient.isConnected ) {
            mClient.disconnect()
        }
        mStore?.disconnectService()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 123: Google Fit connection resolution, 124: Strava login
        if( 123 == requestCode ) {
            authInProgress = false
            if( RESULT_OK == resultCode ) {
                if( !mClient.isConnecting ) {
                    if( !mClient.isConnected ) {
                        // The user has resolved the earlier failure, so the client connects again,
                        // and success reaches onConnected, which sets Google Fit to "Y".
                        mClient.connect()
                    } else {
                        setGoogleFit( false )
                    }
                } else {
                    setGoogleFit( false )
                }
            } else {
                setGoogleFit( false )
            }
        } else {
            if( 124 == requestCode ) {
                // The login screen returns its authorization code as an extra; a missing result,
                // missing data or a code of length 0 or 1 leaves Strava off.
                if( RESULT_OK == resultCode && null != data ) {
                    val str = data.getStringExtra( "StravaLoginActivity.RESULT_CODE" )
                    if( str != null && str.length > 1 ) {
                        // The code is exchanged for an access token off the main thread, and the
                        // task's onPostExecute decides the final Strava state.
                        GetStravaTokenAsync().execute( str )
                    } else {
                        setStrava( false, "" )
                    }
                } else {
                    setStrava( false, "" )
                }
            } else {
                setStrava( false, "" )
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onOptionsItemSelected( item: MenuItem ): Boolean {
        when( item.itemId ) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected( item )
        }
    }

    /**
     * Uses a custom toolbar with its own back button and title, so the built-in title and up arrow
     * are hidden to avoid showing them twice.
     */
    fun setLayoutActionbar() {
        val toolbar = findViewById( R.id.actionbar_toolbar ) as Toolbar
        val btnTitle = toolbar.findViewById( R.id.toolbar_back ) as ImageButton
        btnTitle.setOnClickListener {
            finish()
        }

        val tvTitle = toolbar.findViewById( R.id.toolbar_title ) as TextView
        tvTitle.text = getString( R.string.setting_connect_title )

        setSupportActionBar( toolbar )
        val actionBar = supportActionBar
        if( actionBar != null ) {
            actionBar.setDisplayHomeAsUpEnabled( false )
            actionBar.setDisplayShowTitleEnabled( false )
        }
    }

    /**
     * Binds the rows and checkboxes, attaches a click handler to each row, then syncs every
     * checkbox with its stored preference.
     */
    fun setLayoutActivity() {
        mrLayoutGoogleFit = findViewById( R.id.setting_connect_mrlayout_google_fit ) as MaterialRippleLayout
        mrLayoutSHealth = findViewById( R.id.setting_connect_mrlayout_s_health ) as MaterialRippleLayout
        mrLayoutStrava = findViewById( R.id.setting_connect_mrlayout_strava ) as MaterialRippleLayout

        cbGoogleFit = findViewById( R.id.setting_connect_cb_auto_google_fit ) as CheckBox
        cbSHealth = findViewById( R.id.setting_connect_cb_s_health ) as CheckBox
        cbStrava = findViewById( R.id.setting_connect_cb_strava ) as CheckBox

        mrLayoutGoogleFit.setOnClickListener {
            // A non-cancelable progress dialog covers the whole Google Fit attempt until
            // setGoogleFit or the intro dialog's cancel listener closes it.
            dialogProgress = DialogProgress( this )
            dialogProgress.setCancelable( false )
            dialogProgress.show()

            val str = preferenceUtilSetting.googleFit
            if( "N" == str ) {
                // Once the user has chosen Skip, later taps connect at once without the intro
                // dialog.
                if( preferenceUtilSetting.isSkipGoogleFit ) {
                    mClient.connect()
                } else {
                    val googleFit = DialogGoogleFit( this, object : InterfaceDialogConnectService {
                        override fun onClickConnect() {
                            mClient.connect()
                        }

                        override fun onClickSkip() {
                            setGoogleFit( false )
                            preferenceUtilSetting.isSkipGoogleFit = true
                        }
                    })
                    // Backing out of the intro dialog closes the progress dialog and turns the
                    // switch off if it was on.
                    googleFit.setOnCancelListener{ _ ->
                        if( dialogProgress.isShowing ) {
                            dialogProgress.dismiss()
                        }
                        if( cbGoogleFit.isChecked ) {
                            setGoogleFit( false )
                        }
                    }
                    googleFit.show()
                }
            } else if( "Y" == str ) {
                // Turning Google Fit off asks the service to disable Fit for this client; only on
                // success is the client disconnected and the switch set off, otherwise it stays
                // on.
                try {
                    Fitness.ConfigApi
                            .disableFit( mClient )
                            .setResultCallback({ status ->
                                if( status.isSuccess ) {
                                    mClient.disconnect()
                                    setGoogleFit( false )
                                } else {
                                    setGoogleFit( true )
                                }
                            })
                } catch( e : Exception ) {
                    e.printStackTrace()
                    mClient.disconnect()
                    setGoogleFit( false )
                }
            }
        }

        mrLayoutSHealth.setOnClickListener {
            val str = preferenceUtilSetting.sHealth
            // For "N", connectService only starts the connection; permissions are requested in
            // mConnectionListener.onConnected, and the permission result sets the switch.
            if( "N" == str ) {
                if( preferenceUtilSetting.isSkipShealth ) {
                    mStore?.connectService()
                } else {
                    val sHealth = DialogSHealth( this, object : InterfaceDialogConnectService {
                        override fun onClickConnect() {
                            mStore?.connectService()
                        }

                        override fun onClickSkip() {
                            setSHealth( false )
                            preferenceUtilSetting.isSkipShealth = true
                        }
                    })
                    sHealth.setOnCancelListener { _ ->
                        if( cbSHealth.isChecked ) {
                            setSHealth( false )
                        }
                    }
                    sHealth.show()
                }
            } else if( "Y" == str ) {
                // For "Y", permissions are requested again right away, so the switch ends up as
                // the permission listener reports; an exception here is only logged and leaves the
                // switch unchanged.
                mStore?.connectService()
                val pmsManager = HealthPermissionManager( mStore )
                try {
                    pmsManager.requestPermissions( keySet, this )
                            .setResultListener( mPermissionListener )
                } catch( e : Exception ) {
                    e.printStackTrace()
                }
            }
        }

        mrLayoutStrava.setOnClickListener {
            val str = preferenceUtilSetting.strava
            if( "N" == str ) {
                if( preferenceUtilSetting.isSkipStrava ) {
                    // Integer.parseInt throws NumberFormatException if the client id resource is
                    // not numeric.
                    val iKey = Integer.parseInt( getString( R.string.strava_client_id ) )
                    val strCallback = getString( R.string.strava_redirect_uri )
                    val strSecrete = getString( R.string.strava_secrete )

                    val intent = StravaLogin.withContext( this )
                            .withClientID(iKey)
                            .withRedirectURI(strCallback)
                            .withApprovalPrompt( ApprovalPrompt.AUTO )
                            .withAccessScope( AccessScope.VIEW_PRIVATE_WRITE )
                            .makeIntent()
                    // The login result returns to onActivityResult with request code 124.
                    startActivityForResult( intent, 124 )
                } else {
                    val strava = DialogStrava( this, object : InterfaceDialogConnectService {
                        override fun onClickConnect() {
                            val iKey = Integer.parseInt( getString( R.string.strava_client_id ) )
                            val strCallback = getString( R.string.strava_redirect_uri )
                            val strSecrete = getString( R.string.strava_secrete )

                            val intent = StravaLogin.withContext( this@SettingConnectActivity )
                                    .withClientID(iKey)
                                    .withRedirectURI(strCallback)
                                    .withApprovalPrompt( ApprovalPrompt.AUTO )
                                    .withAccessScope( AccessScope.VIEW_PRIVATE_WRITE )
                                    .makeIntent()
                            startActivityForResult( intent, 124 )
                        }

                        override fun onClickSkip() {
                            setStrava( false, "" )
                            preferenceUtilSetting.isSkipStrava = true
                        }
                    })
                    strava.setOnCancelListener { _ ->
                        if( cbStrava.isChecked ) {
                            setStrava( false, "" )
                        }
                    }
                    strava.show()
                }
            } else if( "Y" == str ) {
                // Turning Strava off only clears the local flag and the stored token; this code
                // makes no server call.
                setStrava( false, "" )
            }
        }

        setLayoutGoogleFit()
        setLayoutSHealth()
        setLayoutStrava()
    }

    /**
     * Writes the flag, redraws the checkbox and closes the progress dialog. The isInitialized
     * check avoids an UninitializedPropertyAccessException when this runs before the Google Fit
     * row has ever been tapped.
     */
    fun setGoogleFit( isOn : Boolean ) {
        if( isOn ) {
            preferenceUtilSetting.googleFit = "Y"
        } else {
            preferenceUtilSetting.googleFit = "N"
        }
        setLayoutGoogleFit()
        if( ::dialogProgress.isInitialized && dialogProgress.isShowing ) {
            dialogProgress.dismiss()
        }
    }

    fun setSHealth( isOn : Boolean ) {
        if( isOn ) {
            preferenceUtilSetting.sHealth = "Y"
        } else {
            preferenceUtilSetting.sHealth = "N"
        }
        setLayoutSHealth()
    }

    /**
     * The token is always overwritten, so turning Strava off also stores an empty token.
     */
    fun setStrava( isOn : Boolean, strAccessToken : String ) {
        if( isOn ) {
            preferenceUtilSetting.strava = "Y"
        } else {
            preferenceUtilSetting.strava = "N"
        }
        preferenceUtilSetting.stravaAccessToken = strAccessToken
        setLayoutStrava()
    }

    private fun setLayoutGoogleFit() {
        val str = preferenceUtilSetting.googleFit
        // An unknown stored value is rewritten to "N" here, so a later tap on the row takes the
        // connect branch.
        if( "N" == str ) {
            cbGoogleFit.isChecked = false
        } else if( "Y" == str ) {
            cbGoogleFit.isChecked = true
        } else {
            preferenceUtilSetting.googleFit = "N"
            cbGoogleFit.isChecked = false
        }
    }

    /**
     * An unknown value only unchecks the box here; unlike Google Fit, the preference itself is
     * left as it is.
     */
    private fun setLayoutSHealth() {
        val str = preferenceUtilSetting.sHealth
        if( "N" == str ) {
            cbSHealth.isChecked = false
        } else if( "Y" == str ) {
            cbSHealth.isChecked = true
        } else {
            cbSHealth.isChecked = false
        }
    }

    private fun setLayoutStrava() {
        val str = preferenceUtilSetting.strava
        if( "N" == str ) {
            cbStrava.isChecked = false
        } else if( "Y" == str ) {
            cbStrava.isChecked = true
        } else {
            cbStrava.isChecked = false
        }
    }

    /**
     * Builds the client with Fitness APIs and write scopes. A successful connect sets the switch
     * on; a failure that has a resolution opens it once, and the result comes back as request 123.
     */
    private fun buildFitnessClient() {
        mClient = GoogleApiClient.Builder( this )
                .addApi( Fitness.SENSORS_API )
                .addApi( Fitness.CONFIG_API )
                .addApi( Fitness.RECORDING_API )
                .addApi( Fitness.HISTORY_API )
                .addApi( Fitness.SESSIONS_API )
                .addScope( Scope( "https://www.googleapis.com/auth/fitness.activity.write" ) )
                .addScope( Scope( "https://www.googleapis.com/auth/fitness.body.write" ) )
                .addScope( Scope( "https://www.googleapis.com/auth/fitness.location.write" ) )
                .addConnectionCallbacks( object : GoogleApiClient.ConnectionCallbacks {
                    override fun onConnected( bundle: Bundle? ) {
                        setGoogleFit( true )
                    }

                    override fun onConnectionSuspended( i : Int ) {
                    }
                })
                .addOnConnectionFailedListener( { result ->
                    if( !result.hasResolution() ) {
                        // A failure with no resolution can't be fixed in-app, so the switch is
                        // turned off and the Play Services error dialog is shown.
                        setGoogleFit( false )
                        GooglePlayServicesUtil
                                .getErrorDialog( result.errorCode, this, 0 )
                                .show()
                        return@addOnConnectionFailedListener
                    }

                    // authInProgress is set before startResolutionForResult, so a failure reported
                    // while the resolution screen is open does not launch another one.
                    if( !authInProgress ) {
                        try {
                            authInProgress = true
                            result.startResolutionForResult( this@SettingConnectActivity, 123 )
                        } catch( e : Exception ) {
                            e.printStackTrace()
                        }
                    }
                })
                .build()
    }

    /**
     * Reacts to the Samsung Health store: on connect it asks for the write permission; on failure
     * it turns the switch off and shows a one-button notice; disconnects are ignored.
     */
    private val mConnectionListener = object: HealthDataStore.ConnectionListener {
        override fun onConnected() {
            val pmsManager = HealthPermissionManager( mStore )
            try {
                pmsManager.requestPermissions( keySet, this@SettingConnectActivity )
                        .setResultListener( mPermissionListener )
            } catch( e : Exception ) {
                e.printStackTrace()
                // If the permission request throws, the switch is set off, because
                // mPermissionListener will not be called.
                setSHealth( false )
            }
        }

        override fun onConnectionFailed( error: HealthConnectionErrorResult ) {
            setSHealth( false )

            // The dialog's button handler is empty, so OK only closes the notice.
            DialogUtil.showDialogAnswerOne(
                    this@SettingConnectActivity,
                    getString( R.string.popup_samsunghealth_connect ),
                    getString( R.string.popup_samsunghealth_connect_error ),
                    getString( R.string.common_btn_ok ),
                    object : InterfaceDialogAnswerOne {
                        override fun onClick() {
                        }
                    })
        }

        override fun onDisconnected() {
        }
    }

    /**
     * resultMap maps each requested key to whether it was granted. For example, {exercise WRITE →
     * false} contains FALSE, so Samsung Health is set to "N" and the store disconnects; an
     * all-true map sets it to "Y".
     */
    private val mPermissionListener : HealthResultHolder.ResultListener<HealthPermissionManager.PermissionResult> = object : HealthResultHolder.ResultListener<HealthPermissionManager.PermissionResult> {
        override fun onResult(result: HealthPermissionManager.PermissionResult ) {
            val resultMap = result.resultMap
            if( resultMap.containsValue( java.lang.Boolean.FALSE ) ) {
                // a permission was denied
                setSHealth( false )
                mStore?.disconnectService()

            } else {
                setSHealth( true )
            }
        }
    }

    /**
     * Inner class, so it can call the activity's getString and setStrava; its own dialogProgress
     * hides the activity's field of the same name.
     */
    inner class GetStravaTokenAsync : AsyncTask<String, Void,AuthResponse>() {

        private lateinit var dialogProgress : DialogProgress

        override fun onPreExecute() {
            dialogProgress = DialogProgress( this@SettingConnectActivity )
            dialogProgress.show()
        }

        /**
         * Does the code-for-token exchange on a background thread. Any exception is logged and a
         * default AuthResponse is returned, which onPostExecute treats as failure.
         */
        override fun doInBackground( vararg params: String?): AuthResponse {
            val strCode = params[0]
            var response = AuthResponse()
            try {
                val stravaKey = Integer.parseInt( getString( R.string.strava_client_id ) )
                val stravaCallback = getString( R.string.strava_redirect_uri )
                val strSecrete = getString( R.string.strava_secrete )
                response = StravaAuthenticator( stravaKey, stravaCallback, strSecrete ).getToken( strCode )
            } catch(e: Exception) {
                e.printStackTrace()
            }
            return response
        }

        /**
         * Runs on the main thread. Closing the dialog sits in its own try, so an exception from
         * setStrava does not leave the progress dialog on screen.
         */
        override fun onPostExecute( authResponse : AuthResponse? ) {
            try {
                // A missing response or token counts as a failure. A default response from a
                // failed exchange takes the "off" branch.
                if( null != authResponse && !authResponse.access_token.isNullOrEmpty() ) {
                    setStrava( true, authResponse.access_token )
                } else {
                    setStrava( false, "" )
                }
            } catch( e: Exception) {
                e.printStackTrace()
            }
            try {
                if( dialogProgress.isShowing )
                    dialogProgress.dismiss()
            } catch( e : Exception ) {
                e.printStackTrace()
            }
        }
    }

}
