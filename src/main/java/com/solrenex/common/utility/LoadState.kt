package com.solrenex.common.utility

/** Where a page of wallpapers stands. */
enum class LoadState { LOADING, SUCCESS, EMPTY, ERROR }
