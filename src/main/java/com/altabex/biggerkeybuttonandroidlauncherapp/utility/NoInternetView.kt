/*
 * Draws a full-screen "No Internet Connection" page: an image, a title, a "Please try again" line
 * and a wide Refresh button, all centred. Colours come from the theme's LocalCustomColors, and the
 * button background is easyBlue. The caller passes in what a refresh does, an EventTracker and an
 * eventSource string. A tap on the button runs the caller's refresh and then logs a fixed
 * analytics event that is tagged with that source.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.utility

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.altabex.biggerkeybuttonandroidlauncherapp.R
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import com.altabex.biggerkeybuttonandroidlauncherapp.ui.theme.easyBlue
import com.altabex.biggerkeybuttonandroidlauncherapp.ui.theme.LocalCustomColors
import com.altabex.biggerkeybuttonandroidlauncherapp.ui.theme.poppinsFamily

@Composable
fun NoInternetView(eventTracker: EventTracker, eventSource : String, onRefresh: () -> Unit) {
    val colors = LocalCustomColors.current

    // Refresh first, then record the click
    val onRefreshClick = remember(onRefresh, eventTracker, eventSource) {
        {
            onRefresh()
            // Because this call comes after onRefresh(), an exception thrown by onRefresh means no
            // click event is recorded.
            eventTracker.trackEvent(
                eventName = "no_internet_refresh_click",
                eventSource = eventSource,
                eventType = "Click",
                eventImportance = "Info",
                eventActivityLevel = "Active",
            )
        }
    }

    // fillMaxSize with centred arrangement and alignment puts the whole group in the middle of the
    // screen on the themed background colour.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background, shape = RectangleShape),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The content description lets screen readers announce the image.
        Image(
            painter = painterResource(R.drawable.no_internet_light),
            contentDescription = "No Internet Icon",
            modifier = Modifier.size(120.dp)
        )
        // The spacers leave 16dp under the image, 2dp between the two text lines and 20dp above
        // the button.
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = "No Internet Connection",
            color = colors.noNetworkText,
            fontSize = 20.sp,
            fontWeight = FontWeight.W600,
            fontFamily = poppinsFamily
        )
        Spacer(modifier = Modifier.height(2.dp))
        Text(
            text = "Please try again",
            color = colors.noNetworkText,
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            fontFamily = poppinsFamily
        )
        Spacer(modifier = Modifier.height(20.dp))
        // The padding comes before fillMaxWidth and height, so it sits outside the button. The
        // button is 36dp narrower than the column and 44dp tall, and it takes up 80dp of height in
        // all.
        Button(
            onClick = onRefreshClick,
            modifier = Modifier
                .padding(18.dp)
                .fillMaxWidth()
                .height(44.dp),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = easyBlue)
        ) {
            // The icon and label share the whiteDarkMode colour, with an 8dp spacer between them.
            Icon(
                imageVector = Icons.Outlined.Refresh,
                contentDescription = "Refresh Icon",
                modifier = Modifier.size(22.dp),
                tint = colors.whiteDarkMode
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "Refresh",
                color = colors.whiteDarkMode,
                fontFamily = poppinsFamily,
                fontWeight = FontWeight.W600,
                fontSize = 16.sp
            )
        }
    }
}
