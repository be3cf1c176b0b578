/*
 * Wraps Compose content in Material 3 with the default light colour scheme and the default
 * typography and shapes.
 */
package com.solrenex.common.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

@Composable
fun EasyKeyboardTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = lightColorScheme(), content = content)
}
