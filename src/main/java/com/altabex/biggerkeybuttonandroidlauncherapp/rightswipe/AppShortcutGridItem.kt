/*
 * Draws one cell of a lazy grid of app shortcuts. The grid invokes the instance with an item scope
 * and the cell index, and the cell shows that shortcut's icon above its title and runs its click
 * action when tapped. The list and colors are fixed at construction, so showing a changed list
 * needs a new instance.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.rightswipe

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.altabex.biggerkeybuttonandroidlauncherapp.ui.theme.CustomColors
import com.altabex.biggerkeybuttonandroidlauncherapp.ui.theme.poppinsFamily

internal class AppShortcutGridItem(
    private val shortcuts: List<AppShortcutItem>,
    private val customColors: CustomColors
) : @Composable (LazyGridItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // index comes from the grid and must be below shortcuts.size, or this lookup throws.
        val shortcut = shortcuts[index]
        // The click looks up shortcuts[index] again at tap time; a null onClick makes the tap do
        // nothing.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.clickable { shortcuts[index].onClick?.invoke() }
        ) {
            Image(
                painter = painterResource(shortcut.icon),
                contentDescription = shortcut.title
            )

            // A title longer than two lines is cut off with an ellipsis.
            Text(
                text = shortcut.title,
                color = customColors.textColor,
                fontSize = 12.sp,
                fontFamily = poppinsFamily,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                modifier = Modifier.padding(top = 4.dp)
            )
        }
    }
}
