package tech.drasator.common

import androidx.compose.foundation.gestures.TargetedFlingBehavior
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import tech.drasator.appscenter.AppsRepository
import tech.drasator.widgets.appkit.data.repository.WidgetsRepository

/** The number of app pages: the highest page that holds a saved app or widget, at least 1. */
@HiltViewModel
class HomescreenPagerViewModel @Inject constructor(
    repository: AppsRepository,
    widgetsRepository: WidgetsRepository
) : ViewModel() {
    val maxPageNumberInDbState: StateFlow<Int> =
        combine(repository.getGridItems(), widgetsRepository.dao.getWidgets()) { apps, widgets ->
            maxOf(1, (apps.map { it.pageIndex } + widgets.map { it.page }).maxOrNull() ?: 1)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, 1)
}

/** The home pager's fling: one page at a time. */
@Composable
fun pagerSnapFling(pagerState: PagerState): TargetedFlingBehavior =
    PagerDefaults.flingBehavior(state = pagerState)
