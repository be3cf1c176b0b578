/*
 * Lists two walkthrough steps, with StepOne declared before StepTwo.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.keyboard

enum class WalkThroughStep {
    StepOne,
    StepTwo,
}
