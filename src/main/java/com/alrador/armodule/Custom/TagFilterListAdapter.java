/*
 * Backs a tag filter list where row 0 is an "all places" entry and each later row shows one tag
 * from the marker manager, drawn bold in the primary colour when active. The constructor registers
 * the adapter as the list's click listener. Clicking row 0 clears the manager's filtered tags, and
 * clicking another row toggles that tag's active flag. Both paths end with notifyDataSetChanged,
 * so every visible row is redrawn from the manager's current state and the configuration's
 * colours.
 */
package com.alrador.armodule.Custom;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alrador.armodule.Configuration;
import com.alrador.armodule.Models.ARMarkerManager;
import com.alrador.armodule.Models.ARMarkerTag;
import com.alrador.armodule.R;
import com.alrador.armodule.Utilities.Util;

import java.util.ArrayList;
import java.util.List;

public class TagFilterListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final List<ARMarkerTag> mTags = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private final ARMarkerManager mMarkerManager;
    private final Configuration mConfiguration;

    /**
     * The adapter takes over item clicks on the given list, so this list must be the one the
     * adapter is set on for click positions to match rows.
     */
    public TagFilterListAdapter(Context context, ListView listView, ARMarkerManager markerManager, Configuration configuration) {
        mContext = context;
        mMarkerManager = markerManager;
        mConfiguration = configuration;

        mLayoutInflater = LayoutInflater.from(context);
        listView.setOnItemClickListener(this);
        mTags.add(new ARMarkerTag());
        mTags.addAll(mMarkerManager.getTags());
    }

    @Override
    public int getCount() {
        // One extra row for the "all places" entry at position 0, so 4 tags give 5 rows.
        return mMarkerManager.tagCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        return mMarkerManager.getTag(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row keeps its ViewHolder in the view tag, so inflation and the findViewById
        // lookups happen only for new rows.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.poi_type_filter_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rebinds on every call, because a recycled row may have shown another position or an
        // older active state.
        viewHolder.setTag(position);
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 resets the filter. Other rows map to tag index position - 1, so row 3 toggles tag
        // 2.
        if (position == 0) {
            mMarkerManager.clearFilteredTags();
        } else {
            ARMarkerTag tag = mMarkerManager.getTag(position - 1);
            if (tag.isActive()) {
                tag.setActive(false);
            } else {
                tag.setActive(true);
            }
            // The clicked row is rebound at once. notifyDataSetChanged below then refreshes the
            // rest, including the "all places" row, whose style depends on hasActiveTags.
            ViewHolder mViewHolder = (ViewHolder) view.getTag();
            mViewHolder.setTag(position);
        }
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView tagTitle;
        TextView tagIconTxt;
        View tagIconFrame;

        /**
         * The views are looked up once per inflated row, and the icon font is set here rather than
         * on each bind.
         */
        ViewHolder(View view) {
            tagTitle = view.findViewById(R.id.title);
            tagIconTxt = view.findViewById(R.id.icon_text);
            tagIconFrame = view.findViewById(R.id.icon_frame);
            tagIconTxt.setTypeface(Util.smiityFont(mContext));
        }

        public void setTag(int position) {

            // Gravity is set on every bind because the row view may be reused.
            tagTitle.setGravity(Gravity.LEFT);
            if (position == 0) {
                tagTitle.setText(R.string.all_places_text);
                tagIconTxt.setText(mConfiguration.getmDefaultTextIconTag());

                // "All places" is highlighted only while the manager reports no active tags.
                if (!mMarkerManager.hasActiveTags()) {
                    tagTitle.setTextColor(mConfiguration.getFilterPrimaryTextColor());
                    tagTitle.setTypeface(null, Typeface.BOLD);
                    tagIconTxt.setTextColor(mConfiguration.getFilterPrimaryTextColor());
                } else {
                    tagTitle.setTextColor(mConfiguration.getFilterSecondaryTextColor());
                    tagTitle.setTypeface(null, Typeface.NORMAL);
                    tagIconTxt.setTextColor(mConfiguration.getFilterSecondaryTextColor());
                }
            } else {
                // Shift to a zero-based tag index before the lookup, matching the position - 1
                // used in onItemClick.
                position = position - 1;
                ARMarkerTag tag = (ARMarkerTag) getItem(position);
                // A null tag leaves the row with the text and colours from its previous bind.
                if (tag != null) {
                    if (tag.isActive()) {
                        tagTitle.setTextColor(mConfiguration.getFilterPrimaryTextColor());
                        tagIconTxt.setTextColor(mConfiguration.getFilterPrimaryTextColor());
                        // Active and inactive tags differ in icon glyph as well as colour and
                        // weight.
                        tagIconTxt.setText(tag.getIcoSelected());
                        tagTitle.setTypeface(null, Typeface.BOLD);
                    } else {
                        tagTitle.setTextColor(mConfiguration.getFilterSecondaryTextColor());
                        tagTitle.setTypeface(null, Typeface.NORMAL);
                        tagIconTxt.setTextColor(mConfiguration.getFilterSecondaryTextColor());
                        tagIconTxt.setText(tag.getIcoNormal());
                    }
                    tagTitle.setText(tag.getTitle());
                }
            }

        }
    }
}
