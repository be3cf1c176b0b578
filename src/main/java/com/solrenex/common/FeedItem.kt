package com.solrenex.common

/* Anything a feed list shows. */
interface FeedItem
