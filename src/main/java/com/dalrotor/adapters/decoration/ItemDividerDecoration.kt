package com.dalrotor.adapters.decoration

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * A divider line between the rows of a vertical list, drawn with the theme's list divider.
 */
class ItemDividerDecoration(context: Context) : DividerItemDecoration(context, VERTICAL)
