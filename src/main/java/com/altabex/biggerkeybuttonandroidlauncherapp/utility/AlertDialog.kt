/*
 * Wraps the Material 3 alert dialog so it draws nothing unless visible is true, with default
 * Yes/No labels and each button routed to its own callback.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.utility

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties

/**
 * Callers must supply title, content and all three callbacks, since only the visibility flag and
 * labels have defaults.
 */
@Composable
fun AlertDialog(
    visible: Boolean= false,
    title : String,
    content : String,
    confirmButtonText :  String = "Yes",
    dismissButtonText : String = "No",
    onConfirmButtonClicked : () -> Unit,
    onDismissButtonClicked : () -> Unit,
    onDismissRequest : () -> Unit
){
    // The buttons only invoke callbacks, so the dialog never closes itself: the caller must pass
    // false again.
    if (!visible) return

    AlertDialog(
        onDismissRequest = {
            onDismissRequest.invoke()
        },
        confirmButton = {
            TextButton(onClick = {
                onConfirmButtonClicked.invoke()
            }) {
                Text(confirmButtonText)
            }
        },
        dismissButton = {
            TextButton(onClick = {
                onDismissButtonClicked.invoke()
            }) {
                Text(dismissButtonText)
            }
        },
        title = {
            Text(title)
        },
        text = {
            Text(content)
        },
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true)
    )

}
