/*
 * Shows a paged, filterable two-column grid of screens with pull-to-refresh, endless scrolling and
 * tap-to-retry. onCreateView builds the view model and inflates the binding, then onViewCreated
 * wires the list and the filter chips. Each request goes through loadData to the view model, and
 * the observed result comes back through setData, which updates the paging state, appends items
 * and switches the visible views in updateUI. The fields pageNumber, isLoadMore, isLastPageCalled
 * and selectedEasyFilter are shared by the scroll, refresh, retry and filter paths, and a reset
 * clears all of them at once.
 */
package com.solrenex.common.easyScreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solrenex.common.R
import com.solrenex.common.databinding.FragmentEasyScreenBinding
import com.solrenex.common.utility.EasyScreenClickListener
import com.solrenex.common.utility.EventLogger
import com.solrenex.common.utility.LoadState
import com.solrenex.common.utility.NetworkUtils
import com.solrenex.common.utility.Result
import com.solrenex.common.utility.SpacingItemDecoration
import com.solrenex.common.utility.WrapStaggeredGridLayoutManager
import com.google.android.material.chip.ChipGroup
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class EasyScreenFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {

    private var _binding: FragmentEasyScreenBinding? = null
    /**
     * Usable only between onCreateView and onDestroyView; outside that window the !! throws a
     * NullPointerException.
     */
    private val binding: FragmentEasyScreenBinding
        get() = _binding!!

    private var clickListener: EasyScreenClickListener? = null
    private lateinit var easyScreenAdapter: EasyScreenAdapter
    private var easyScreenViewModel: EasyScreenViewModel? = null
    /**
     * Set when a page comes back with fewer than 10 items, which stops scroll-triggered loading
     * until resetData clears it.
     */
    private var isLastPageCalled = false
    /**
     * Blocks repeated scroll-triggered requests while one is pending; a successful result clears
     * it.
     */
    private var isLoadMore = false
    private var selectedEasyScreen: EasyScreen? = null
    /**
     * One-based page to request next; it advances only after a full page of 10 arrives.
     */
    private var pageNumber = 1
    /**
     * The value "all" selects the unfiltered request overload in loadData.
     */
    private var selectedEasyFilter: String = "all"
    private val productID get() = arguments?.getString("key_product_id")

    private val easyKeyboardApiService by lazy {
        EasyKeyboardApiService.create()
    }

    private val easyScreenRepository by lazy {
        EasyScreenRepository(easyKeyboardApiService)
    }

    private fun buildViewModels() {
        // The provider is scoped to the fragment, so the same view model is returned when the view
        // is recreated; the null check skips building the factory again.
        if (easyScreenViewModel == null) {
            val viewModelFactory = EasyScreenViewModelFactory(easyScreenRepository)
            easyScreenViewModel = ViewModelProvider(this, viewModelFactory)
                .get(EasyScreenViewModel::class.java)
        }
    }

    private fun initEasyFilters() {
        binding.filterView.filterGroup.setOnCheckedChangeListener { group, checkedId ->
            onFilterChecked(group, checkedId)
        }
    }

    private fun onFilterChecked(group: ChipGroup, checkedId: Int) {
        // Any chip id not listed here, including no selection, maps to "all".
        val filter = when (checkedId) {
            R.id.animals -> "animals"
            R.id.nature -> "nature"
            R.id.gradients -> "gradients"
            else -> "all"
        }
        handleFilterMenuItemClick(filter)
    }

    private fun initEasyScreens() {
        binding.wallpaperSwipeRefresh.setOnRefreshListener(this)
        easyScreenViewModel?.let { viewModel ->
            loadData(selectedEasyFilter)
            val onItemClickListener = EasyScreenItemClickListener { wallpaper ->
                handleWallpaperClick(wallpaper)
            }
            binding.easyScreenRv.apply {
                layoutManager = WrapStaggeredGridLayoutManager(
                    SPAN_SIZE,
                    StaggeredGridLayoutManager.VERTICAL
                )
                val id = R.anim.layout_animation_from_bottom
                // Item change animations run for 700 ms.
                itemAnimator?.changeDuration = 700L
                layoutAnimation =
                    AnimationUtils.loadLayoutAnimation(context, id)

                addItemDecoration(SpacingItemDecoration(requireContext(), R.dimen.margin_16))
                easyScreenAdapter = EasyScreenAdapter(onItemClickListener, ArrayList())
                adapter = easyScreenAdapter
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // A staggered grid returns one position per span, two here, and only the
                        // last entry is checked.
                        val lastVisibleItemPositions =
                            (binding.easyScreenRv.layoutManager as StaggeredGridLayoutManager)
                                .findLastCompletelyVisibleItemPositions(null)
                        val lastVisibleItemPosition =
                            lastVisibleItemPositions[lastVisibleItemPositions.size - 1]

                        // Example: with 10 items loaded, a last fully visible position of 9 is at
                        // least 10 - 1, so page 2 is requested. The > 0 test skips an empty list
                        // and the -1 returned when no item is fully visible.
                        if (!isLastPageCalled && !isLoadMore && lastVisibleItemPosition > 0 && lastVisibleItemPosition >= easyScreenAdapter.itemCount - 1) {
                            isLoadMore = true
                            loadData(selectedEasyFilter)
                        }
                    }
                })
            }
            val easyScreen = viewModel.getEasyScreenList()
            // Bound to viewLifecycleOwner, so the observer is removed at onDestroyView before the
            // binding is nulled.
            easyScreen.observe(
                viewLifecycleOwner
            ) {
                setData(it)
                // Stops the pull-to-refresh spinner after every result, including loading and
                // error results.
                binding.wallpaperSwipeRefresh.isRefreshing = false
            }
        }

        // Tapping the error text reloads from page 1 with the current filter.
        binding.tvWallpapersErrorMsg.setOnClickListener { onRetryClick(it) }
    }

    private fun onRetryClick(view: View) {
        loadData(selectedEasyFilter, true)
    }

    /**
     * When refresh is true, paging and the adapter are cleared first so page 1 is fetched. The
     * page size of 10 must match the threshold in setData.
     */
    private fun loadData(selectedFilter: String, refresh: Boolean = false) {
        selectedEasyFilter = selectedFilter

        if (refresh) {
            resetData()
        }

        if (selectedEasyFilter == "all") {
            easyScreenViewModel?.getScreens(pageNumber, 10)
        } else {
            easyScreenViewModel?.getScreens(selectedEasyFilter, pageNumber, 10)
        }
    }

    private fun resetData() {
        pageNumber = 1
        // The whole list is cleared and redrawn, so item positions restart at zero.
        easyScreenAdapter.clearScreens()
        easyScreenAdapter.notifyDataSetChanged()
        isLastPageCalled = false
        isLoadMore = false
    }

    /**
     * getString runs at call time, so the default needs an attached context.
     */
    private fun displayErrorSection(errorMsg: String? = getString(R.string.something_went_wrong)) {
        updateUI(LoadState.ERROR, errorMsg)
    }

    private fun handleWallpaperClick(screen: EasyScreen) {
        clickListener?.onItemClicked(1, screen, "wallpapers")
    }

    /**
     * Picking the filter that is already active does nothing; a new filter reloads from page 1 and
     * logs the event with the product id from the arguments.
     */
    private fun handleFilterMenuItemClick(selectedFilter: String = "all") {
        if (selectedEasyFilter != selectedFilter) {
            loadData(selectedFilter, true)
            EventLogger.logEvent(
                context!!,
                "wallpaper_filter_selection_click",
                productID
            )
        }
    }

    /**
     * The listener receives item clicks and is released in onDestroy.
     */
    fun setListener(clickListener: EasyScreenClickListener? = null) {
        this.clickListener = clickListener
    }

    private fun setData(result: Result<List<EasyScreen>>) {

        when (result) {
            is Result.Success -> {
                isLoadMore = false
                // Example: a page of 7 items marks the last page and leaves pageNumber unchanged,
                // while a page of 10 moves pageNumber from 1 to 2. This runs before the state
                // check below, so a success carrying the ERROR state still changes paging.
                if (result.data.size < 10)
                    isLastPageCalled = true
                else
                    pageNumber++

                val loadState = result.state

                when (loadState) {
                    // A success whose state is ERROR shows the error text, and its data is not
                    // added to the list.
                    LoadState.ERROR -> displayErrorSection(getString(R.string.error_msg))

                    else -> {
                        updateUI(loadState)
                        easyScreenAdapter.addScreens(result.data)
                    }
                }
            }

            is Result.Error -> {
                // The branches are checked in order, so UnknownHostException, which is itself an
                // IOException, is handled first. It shows the no-network text only when the
                // connectivity check fails, and otherwise shows the result's message.
                val errorMessage = when (result.e) {
                    is UnknownHostException -> {
                        if (!NetworkUtils(requireContext().applicationContext).isNetworkAvailable())
                            getString(R.string.no_network_connection)
                        else
                            result.msg
                    }

                    is SocketTimeoutException, is IOException -> {
                        getString(R.string.something_went_wrong)
                    }

                    else -> {
                        result.msg
                    }
                }
                displayErrorSection(errorMessage)
            }

            is Result.Loading -> updateUI(LoadState.LOADING)
        }
    }

    private fun updateUI(
        loadState: LoadState,
        message: CharSequence? = getString(R.string.something_went_wrong)
    ) {

        // A null message keeps the old text. The default replaces it with the generic text even
        // for success and loading, when the error view is hidden anyway.
        message?.let {
            binding.tvWallpapersErrorMsg.text = it
        }

        when (loadState) {
            LoadState.EMPTY, LoadState.ERROR -> {
                // When items are already shown, an error or empty result keeps the list visible
                // and only hides the small progress bar.
                if (easyScreenAdapter.itemCount == 0) {
                    binding.apply {
                        tvWallpapersErrorMsg.visibility = View.VISIBLE
                        tvWallpapersErrorMsg.bringToFront()
                        easyScreenRv.visibility = View.GONE
                        pbWallpapers.visibility = View.GONE
                        pbSmallWallpapers.visibility = View.GONE
                    }
                } else {
                    binding.pbSmallWallpapers.visibility = View.GONE
                }
            }

            LoadState.SUCCESS -> {
                binding.apply {
                    tvWallpapersErrorMsg.visibility = View.GONE
                    easyScreenRv.visibility = View.VISIBLE
                    pbWallpapers.visibility = View.GONE
                    pbSmallWallpapers.visibility = View.GONE
                }
            }

            LoadState.LOADING -> {
                binding.tvWallpapersErrorMsg.visibility = View.GONE
                // An empty list gets the full-screen progress bar; a list that already has items
                // keeps showing and gets the small bar for the next page.
                if (easyScreenAdapter.itemCount == 0) {
                    binding.easyScreenRv.visibility = View.GONE
                    binding.pbWallpapers.visibility = View.VISIBLE
                    binding.pbSmallWallpapers.visibility = View.GONE
                } else {
                    binding.easyScreenRv.visibility = View.VISIBLE
                    binding.pbWallpapers.visibility = View.GONE
                    binding.pbSmallWallpapers.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        buildViewModels()
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        _binding = FragmentEasyScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // Cleared in onDestroy rather than onDestroyView, so the listener survives when only the
        // view is recreated.
        clickListener = null
        selectedEasyScreen = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Drops the view references; any binding access after this point throws.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Pull-to-refresh reloads from page 1 with the current filter.
     */
    override fun onRefresh() {
        loadData(selectedEasyFilter, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before initEasyFilters, because a filter change calls resetData, which uses the
        // adapter created here.
        initEasyScreens()
        initEasyFilters()
    }

    companion object {
        /**
         * Number of columns in the staggered grid.
         */
        private const val SPAN_SIZE = 2

        /**
         * Both values are stored as strings in the arguments bundle; productId is read back
         * through productID for event logging.
         */
        fun newInstance(
            eventSource: String? = null,
            productId: String? = null
        ): EasyScreenFragment {
            val fragment = EasyScreenFragment()
            val args = Bundle()
            args.putString("key_event_source", eventSource)
            args.putString("key_product_id", productId)
            fragment.arguments = args
            return fragment
        }
    }
}
