package com.solrenex.common

/* Anything a feed list shows. */
interface FeedItem

/* The kinds of row a feed page reserves while it loads; each is replaced by what arrives for it. */
class InitialFeedItem : FeedItem
class ArticlePlaceholder : FeedItem
class NativeAdPlaceholder : FeedItem
class MaxAdPlaceholder : FeedItem
