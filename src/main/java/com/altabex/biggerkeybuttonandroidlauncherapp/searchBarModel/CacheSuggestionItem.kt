/*
 * Room row for a cached search suggestion in words_table. The keyword is the primary key, so each
 * keyword has at most one row. It is parcelable and can be used as a SearchbarItem.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.searchBarModel

import android.os.Parcelable
import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Entity(tableName = "words_table")
@Parcelize
data class CacheSuggestionItem(

    // primary key needs to be non-null -- NonNull
    @PrimaryKey @NonNull
    @ColumnInfo(name = "keyword")
    val cacheKeyword: String,

    @ColumnInfo(name = "url")
    val cacheUrl: String?,

    @ColumnInfo(name = "source")
    val cacheSource: String?,

    @ColumnInfo(name = "last_searched")
    var lastSearched: Long?,

    @ColumnInfo(name = "times_searched")
    var timesSearched: Int?

) : Parcelable, SearchbarItem
