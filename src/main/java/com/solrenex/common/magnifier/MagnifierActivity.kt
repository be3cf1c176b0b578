/*
 * Shows a live back-camera preview as a magnifier, with a seek bar driving linear zoom and a
 * button toggling the torch. onCreate reads the required product id, which tags every analytics
 * event, then either starts the preview or asks for camera permission. onRequestPermissionsResult
 * then starts the preview, closes the screen, or, after an earlier permanent denial recorded in
 * shared preferences, offers the app settings page. The camera provider arrives asynchronously and
 * is bound to this activity's lifecycle. The resulting Camera handle is shared by the zoom and
 * torch controls, which do nothing until binding succeeds.
 */
package com.solrenex.common.magnifier

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.solrenex.common.R
import com.solrenex.common.databinding.ActivityMagnifierBinding
import com.solrenex.common.utility.EventLogger
import com.google.common.util.concurrent.ListenableFuture

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import timber.log.Timber

class MagnifierActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMagnifierBinding
    /**
     * Camera handle returned by bindToLifecycle; it stays null until binding succeeds, so earlier
     * zoom and torch calls are skipped through safe calls.
     */
    private var magnifierPreview: Camera? = null
    /**
     * Whether the device reports a camera flash feature; the flash button checks it before
     * touching the torch.
     */
    private var isDeviceFlash: Boolean = false
    /**
     * Torch state as last requested by the button; it is not read back from the camera.
     */
    private var isDeviceFlashOn: Boolean = false
    private var imageCapture: ImageCapture? = null
    /**
     * Created at the end of onCreate and shut down in onDestroy.
     */
    private var magnifierPreviewExecutor: ExecutorService? = null
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Taken from the "product_id" intent extra and sent with each logged event.
     */
    private lateinit var productID: String

    /**
     * Copies the incoming configuration with fontScale pinned to 1.0 so text ignores the system
     * font size setting; any failure is only printed, and the base context is attached either way.
     */
    override fun attachBaseContext(context: Context?) {
        try {
            if (context != null) {
                val configuration = Configuration(context.resources.configuration)
                configuration.fontScale = 1.0f
                applyOverrideConfiguration(configuration)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMagnifierBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The !! throws if the activity is started without a "product_id" extra, so callers must
        // always supply it.
        productID = intent.getStringExtra("product_id")!!
        EventLogger.logEvent(this, "magnifier_screen_impression",productID)
        // The preferences file and the flag key share a name; the flag is set after the first
        // permanent denial.
        sharedPreferences =
            applicationContext.getSharedPreferences("user_asked_camera_permission_before", MODE_PRIVATE)
        isDeviceFlash = this.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
        // Midpoint of the bar, matching the 0.5 linear zoom applied after binding (50 / 100 =
        // 0.5).
        binding.zoomBar.progress = 50
        //Bring me to Front
        binding.flashlightBtn.bringToFront()
        binding.zoomBar.bringToFront()
        binding.zoomIn.bringToFront()
        binding.zoomOut.bringToFront()

        // Without permission, the preview starts only from onRequestPermissionsResult.
        if (allPermissionsGranted()) {
            startCameraPreview()
        } else {
            // Request camera-related permissions
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS)
            Toast.makeText(this, "Camera Permission is Required", Toast.LENGTH_LONG).show()
        }
        magnifierPreviewExecutor = Executors.newSingleThreadExecutor()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Turns the torch off so it does not stay lit after the screen closes; this is a no-op if
        // no camera was bound.
        flashlightTurnedOff()
        magnifierPreviewExecutor?.shutdown()
    }

    /**
     * After granting camera permission show camera preview, Otherwise check if user denied or deny forever
     *
     * */

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Read before branching; it is false until a permanent denial has been seen once.
        val isPermissionRequested =
            sharedPreferences.getBoolean("user_asked_camera_permission_before", false)
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (allPermissionsGranted()) {
                EventLogger.logEvent(this, "camera_access_enabled_click",productID)
                Timber.d("Camera Permission Allowed")
                startCameraPreview()
            } else {
                // A true rationale result means the user denied but can be asked again, so the
                // screen just closes; false follows a "don't ask again" denial and takes the
                // permanent path.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    EventLogger.logEvent(this, "camera_access_denied_once_click",productID)
                    Timber.d("Camera Permission Denied One Time")
                    finish()
                } else {
                    EventLogger.logEvent(this, "camera_access_denied_always_click", productID)
                    Timber.d("Camera Permission Denied Always")
                    // On the first permanent denial the code only stores the flag and closes; the
                    // settings dialog appears from the next denial onward.
                    if (isPermissionRequested) {
                        openPermissionSettings()
                    } else {
                        val editor = sharedPreferences.edit()
                        editor.putBoolean("user_asked_camera_permission_before", true)
                        editor.apply()
                        Toast.makeText(this, "Permission not granted by the user.", Toast.LENGTH_LONG).show()
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Checks only CAMERA, the single entry in REQUIRED_PERMISSIONS.
     */
    private fun allPermissionsGranted() = ContextCompat.checkSelfPermission(
        applicationContext, Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED
    /**
     * Action 0 opens this app's details settings page and action 1 cancels; both log an event and
     * finish the activity, and any other value does nothing.
     */
    private class SettingsDialogClickListener(private val activity: MagnifierActivity, private val action: Int) :
        DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            when (action) {
                0 -> {
                    EventLogger.logEvent(activity, "camera_permission_open_setting_click",activity.productID)
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // Builds a "package:<name>" URI so the settings screen opens on this app's own
                    // page.
                    val uri = Uri.fromParts("package", activity.packageName, null)
                    intent.data = uri
                    activity.startActivity(intent)
                    activity.finish()
                }
                1 -> {
                    EventLogger.logEvent(activity, "camera_permission_cancel_setting_click",activity.productID)
                    activity.finish()
                }
            }
        }
    }

    /**
     * Binding waits for the provider and runs on the main thread, but the zoom and flash listeners
     * are wired at once, so input that arrives before binding finishes hits a null camera handle
     * and is ignored.
     */
    private fun startCameraPreview() {
        //Start Showing Camera Preview
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener({ startPreviewRun(cameraProviderFuture) }, ContextCompat.getMainExecutor(this))
        zoomBarControl()
        binding.flashlightBtn.setOnClickListener {
            // Without a flash feature only a toast is shown; the state and the icon stay
            // unchanged.
            if (isDeviceFlash) {
                if (isDeviceFlashOn) {
                    EventLogger.logEvent(this@MagnifierActivity, "magnifier_flashlight_off_click", productID)
                    isDeviceFlashOn = false
                    binding.flashlightBtn.setImageResource(R.drawable.ic_flashlight_off)
                    flashlightTurnedOff()
                } else {
                    // Flash off, turn on
                    EventLogger.logEvent(this@MagnifierActivity, "magnifier_flashlight_on_click", productID)
                    isDeviceFlashOn = true
                    binding.flashlightBtn.setImageResource(R.drawable.ic_flashlight_on)
                    flashlightTurnedOn()
                }
            } else {
                Toast.makeText(this@MagnifierActivity, "Flashlight not available", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun flashlightTurnedOff() {
        magnifierPreview?.cameraControl?.enableTorch(false)
    }

    private fun flashlightTurnedOn() {
        magnifierPreview?.cameraControl?.enableTorch(true)
    }

    /**
     * Both buttons route through SettingsDialogClickListener and finish the activity; dismissing
     * the dialog by other means leaves the screen open.
     */
    private fun openPermissionSettings() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Permission needed")
        builder.setMessage("We utilize the camera zoom for our\nMagnifier.")
        builder.setPositiveButton("Open Setting", SettingsDialogClickListener(this, 0))
        builder.setNegativeButton("Cancel", SettingsDialogClickListener(this, 1))
        builder.create().show()
        EventLogger.logEvent(this, "camera_permission_prompt_shown",productID)
    }

    /**
     * The get() call returns at once because this runs from the future's completion listener.
     */
    private fun startPreviewRun(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        val cameraProvider = cameraProviderFuture.get()
        // Bind the preview.
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(binding.cameraViewFinder.surfaceProvider)

        // Image Capture configurations setup.
        imageCapture = ImageCapture.Builder().build()

        // Select back camera as a default
        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

        // unbindAll clears any earlier binding so a repeated call does not conflict. On failure
        // the error is only logged and magnifierPreview keeps its previous value.
        try {
            // Unbind use cases before rebinding.
            cameraProvider.unbindAll()

            // Bind use cases to camera.
            magnifierPreview = cameraProvider.bindToLifecycle(
                this,
                cameraSelector,
                preview,
                imageCapture
            )
            // Matches the bar's starting progress of 50.
            magnifierPreview?.cameraControl?.setLinearZoom(0.5f)
            magnifierPreview?.cameraInfo?.hasFlashUnit()
        } catch (exc: Exception) {
            Timber.e(exc, "Use case binding failed")
        }
    }

    // Zoom the camera with the seek bar
    private fun zoomBarControl() {
        binding.zoomBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?, progress: Int, fromUser: Boolean
            ) {
                Timber.d("progress:$progress")
                var linearZoom: Float
                // Progress is divided by 100 to fit linear zoom's 0..1 range, so 75 gives 0.75.
                // This also fires for programmatic changes such as the 50 set in onCreate, when
                // the camera handle is still null.
                linearZoom = (progress / 100f)
                magnifierPreview?.cameraControl?.setLinearZoom(linearZoom)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                Timber.d("onStartTrackingTouch")
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                Timber.d("onStartTrackingTouch")
            }
        })
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult to recognise this activity's own request.
         */
        private const val REQUEST_CODE_PERMISSIONS = 20
        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
    }
}
