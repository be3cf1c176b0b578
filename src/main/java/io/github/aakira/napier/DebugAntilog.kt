/*
 * Declares DebugAntilog as a subclass of a_2, adding only an empty companion object.
 */
package io.github.aakira.napier

import y7.a_2

class DebugAntilog : a_2() {
    companion object
}
