/*
 * Filter sheet that turns a FilterGroup into selectable lists in a RecyclerView and reports the
 * chosen values. setFilter builds one header section plus one list section per filter item,
 * choosing single or multiple selection from the item's type. The list sections are also kept in
 * sections so that getFilters can read their selections later. The clean button clears every
 * selection through the adapter, and the save button only notifies listener, which can then read
 * getFilters.
 */
package com.dalrotor.components

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.dalrotor.R
import com.dalrotor.binders.SingleSelectBinder
import com.dalrotor.binders.filter.FilterBinder
import com.dalrotor.binders.filter.FilterHeaderBinder
import com.dalrotor.core.data.entities.filters.FilterGroup
import com.dalrotor.core.data.entities.filters.FilterItem
import com.dalrotor.core.data.entities.filters.FilterValue

import mva2.adapter.HeaderSection
import mva2.adapter.ListSection
import mva2.adapter.MultiViewAdapter
import mva2.adapter.util.Mode

class FilterLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var adapter: MultiViewAdapter = MultiViewAdapter()
    /**
     * Holds only the list sections, not the headers, in the order they were added.
     */
    private val sections = mutableListOf<ListSection<FilterValue>>()
    var listener: FilterLayoutListener? = null

    init {
        initializeView(context)
    }

    fun getFilters(): List<FilterValue> {
        // Selections are concatenated section by section; if nothing is selected, the result is an
        // empty list.
        return sections.flatMap { it.getSelectedItems() }
    }

    private fun initializeView(context: Context) {
        inflate(context, R.layout.view_filter_sheet, this)
        val filterListView = findViewById<RecyclerView>(R.id.filterListView)
        filterListView.adapter = adapter
        filterListView.addItemDecoration(adapter.itemDecoration)

        val binders = arrayOf(
            FilterHeaderBinder(),
            FilterBinder(context),
            SingleSelectBinder(context)
        )
        adapter.registerItemBinders(*binders)

        findViewById<AppCompatTextView>(R.id.cleanFilterButton).setOnClickListener { adapter.clearAllSelections() }
        // If no listener has been set, tapping save does nothing.
        findViewById<AppCompatButton>(R.id.saveFiltersButtons).setOnClickListener { listener?.onSaveFilter() }
    }

    fun setFilter(filter: FilterGroup) {
        // Items whose value list is null or empty are skipped. For example, a group of three items
        // where one has no values yields two sections. Each call appends sections without removing
        // the earlier ones.
        filter.items?.forEach { filterItem ->
            filterItem.items?.let { values ->
                if (values.isNotEmpty()) {
                    if (filterItem.typeValue == FilterItem.FilterType.SingleSelect) {
                        addSingleSelect(filterItem)
                    } else {
                        addMultiSelect(filterItem)
                    }
                }
            }
        }
        // The adapter is refreshed once, after all sections have been added.
        adapter.notifyDataSetChanged()
    }

    private fun addSingleSelect(item: FilterItem) {
        val headerSection = HeaderSection(item)
        val listSection = ListSection<FilterValue>().apply {
            // SINGLE mode allows at most one value in this section to be selected at a time.
            selectionMode = Mode.SINGLE
            addAll(item.items ?: emptyList())
        }
        headerSection.addSection(listSection)
        sections.add(listSection)
        adapter.addSection(headerSection)
    }

    private fun addMultiSelect(item: FilterItem) {
        val headerSection = HeaderSection(item)
        val listSection = ListSection<FilterValue>().apply {
            selectionMode = Mode.MULTIPLE
            addAll(item.items ?: emptyList())
        }
        headerSection.addSection(listSection)
        sections.add(listSection)
        adapter.addSection(headerSection)
    }

    interface FilterLayoutListener {
        fun onSaveFilter()
    }
}
