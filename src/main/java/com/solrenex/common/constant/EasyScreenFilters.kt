/*
 * Declares an empty class with an empty companion object, holding no state.
 */
package com.solrenex.common.constant

class EasyScreenFilters {
    companion object
}
