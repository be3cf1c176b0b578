/*
 * Shows the stored UUID, the app's version code and its version name, and copies each value to the
 * clipboard when it is tapped. The activity only hosts the screen inside the app theme and passes
 * it the application context. The screen reads all three values in its body, so they are fetched
 * again on every composition. It lays them out as underlined labels above clickable values, with
 * spacers between them.
 */
package com.solrenex.common.appSettings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.pm.PackageInfoCompat
import com.solrenex.common.ui.theme.EasyKeyboardTheme
import com.solrenex.common.utility.SharedPreference

class HiddenSettings : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            EasyKeyboardTheme {
                // The screen uses the application context for the preference store and the version
                // name, and the composition's local context for the version code and the
                // clipboard.
                HiddenSettingsScreen(applicationContext)
            }
        }
    }
}

@Composable
fun HiddenSettingsScreen(context: Context){
    // A new preference wrapper is created and queried each time this composable runs; a null UUID
    // is shown and copied as "unknown".
    val sharedPreference = SharedPreference(context)
    val uuid = sharedPreference.getUuid()

    val appContext: Context = LocalContext.current
    fun getAppVersionCode(context: Context): String {
        // Flag 0 requests only basic package information, and the compat helper reads the long
        // version code, which is returned as decimal text.
        val packageInfo = context.packageManager.getPackageInfo(context.packageName,0)
        return PackageInfoCompat.getLongVersionCode(packageInfo).toString()
    }

    fun getAppVersionName(context: Context): String {
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName,0)
            return packageInfo.versionName!!
        } catch (e: PackageManager.NameNotFoundException){
            e.printStackTrace()
            return  "Unknown"
        }
    }


    val appVersionCode = getAppVersionCode(appContext)
    val appVersionName = getAppVersionName(context)

    Column (
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        // This row adds its own padding on top of the column's, so the hint sits further in than
        // the entries below it.
        Row (modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top){
            Text(
                text = "Tap To Copy Text",
                modifier = Modifier.padding(16.dp),
                style = MaterialTheme.typography.bodyLarge,
            )
        }

        Text(
            text = "UUID:",
            style = TextStyle(textDecoration = TextDecoration.Underline)
            )

        // Tapping copies the same text that is displayed; if the clipboard service cannot be
        // obtained, the safe call skips the copy without any notice.
        ClickableText(
            text = AnnotatedString(uuid?:"unknown"),
            modifier = Modifier.padding(8.dp),
            onClick = {
                val clipboardManager = ContextCompat.getSystemService(appContext, ClipboardManager::class.java)
                val clipData = ClipData.newPlainText("Copied Text",uuid?:"unknown")
                clipboardManager?.setPrimaryClip(clipData)
            }
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = "App Version Code:",
            style = TextStyle(textDecoration = TextDecoration.Underline)
            )

        // Copies the numeric version code as plain text under the label "Copied Text", the same
        // label the other two entries use.
        ClickableText(
            text = AnnotatedString(appVersionCode),
            modifier = Modifier.padding(8.dp),
            onClick = {
                val clipboardManager = ContextCompat.getSystemService(appContext, ClipboardManager::class.java)
                val clipData = ClipData.newPlainText("Copied Text",appVersionCode)
                clipboardManager?.setPrimaryClip(clipData)
            }
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = "App Version Name:",
            style = TextStyle(textDecoration = TextDecoration.Underline)
        )

        // Uses the same copy pattern for the version name, including the "Unknown" fallback when
        // the lookup failed.
        ClickableText(
            text = AnnotatedString(appVersionName),
            modifier = Modifier.padding(8.dp),
            onClick = {
                val clipboardManager = ContextCompat.getSystemService(appContext, ClipboardManager::class.java)
                val clipData = ClipData.newPlainText("Copied Text",appVersionName)
                clipboardManager?.setPrimaryClip(clipData)
            }
        )

        Spacer(modifier = Modifier.height(16.dp))

    }

}
