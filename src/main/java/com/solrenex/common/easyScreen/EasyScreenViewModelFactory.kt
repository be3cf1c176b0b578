/*
 * Gives ViewModelProvider an EasyScreenViewModel built around the supplied repository, rejecting
 * any requested class that is neither EasyScreenViewModel nor one of its supertypes.
 */
package com.solrenex.common.easyScreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class EasyScreenViewModelFactory(private val easyScreenRepository: EasyScreenRepository) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(EasyScreenViewModel::class.java)) {
            throw IllegalArgumentException("EasyScreenViewModelFactory class")
        }
        return EasyScreenViewModel(easyScreenRepository) as T
    }
}
