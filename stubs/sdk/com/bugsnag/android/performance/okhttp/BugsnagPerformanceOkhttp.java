/* Stand-in for Bugsnag's OkHttp performance listener (monitoring, not served here): it measures nothing. */
package com.bugsnag.android.performance.okhttp;

import okhttp3.EventListener;

public class BugsnagPerformanceOkhttp extends EventListener {
}
