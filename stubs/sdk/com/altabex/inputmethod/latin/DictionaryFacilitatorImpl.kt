/* Stand-in for the keyboard host's dictionaries: only their log tag, which the search box logs under. */
package com.altabex.inputmethod.latin

object DictionaryFacilitatorImpl {
    const val TAG = "DictionaryFacilitatorImpl"
}
