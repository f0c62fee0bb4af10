/*
 * Lets the user pick one of five equal distance bands between 0 and 4000 m with a vertical seek
 * bar. Each move of the bar reports the band's start and end in meters to the listener. setup
 * applies the configuration's colors and keeps the marker manager. update writes the current band
 * and the active marker count into the info text. The views exist only after onCreateView, so
 * setup and update must come after it. update also needs setup first, and setListener must be
 * called before the bar can move.
 */
package com.alrador.armodule.Fragments;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alrador.armodule.Configuration;
import com.alrador.armodule.Custom.VerticalSeekBar;
import com.alrador.armodule.Models.ARMarkerManager;
import com.alrador.armodule.R;

import java.util.Locale;

/**
 * A simple {@link Fragment} subclass.
 */
public class DistanceIntervalFragment extends Fragment {
    public static final float MAX_DISTANCE_IN_METERS = 4000;
    /**
     * Five bands of 800 m each cover MAX_DISTANCE_IN_METERS.
     */
    public static final int DISTANCE_DIVIDER = 5; // give 5 seek data ranges
    private OnChangeIntervalListener mListener;
    private View mVerticalSeekFrame;
    private VerticalSeekBar mVerticalSeekBar;
    private TextView mDistanceInfoTextView;
    private ARMarkerManager mMarkerManager;
    private Configuration mConfiguration;
    /**
     * The last reported band index, kept so update can rebuild the text without asking the bar.
     */
    private int mProgress;
    private int mSeekBarRange;

    public DistanceIntervalFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.distance_interval_fragment, container, false);
        // 4000 / 5 = 800, the width of one band in meters.
        mSeekBarRange = (int) (MAX_DISTANCE_IN_METERS / DISTANCE_DIVIDER);
        mVerticalSeekFrame = view.findViewById(R.id.distance_slider_frame);
        mVerticalSeekBar = view.findViewById(R.id.distance_slider_bar);
        mDistanceInfoTextView = view.findViewById(R.id.distance_info_text);
        mVerticalSeekBar.incrementProgressBy(1); // one step per distance range
        // Max 4 gives positions 0 to 4, one for each of the five bands.
        mVerticalSeekBar.setMax(DISTANCE_DIVIDER - 1);
        mVerticalSeekBar.setProgress(0); // means initial in meters is 0
        mVerticalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mProgress = progress;
                // Example: progress 2 gives from = 1600 and to = 2400; progress 4 gives 3200 to
                // 4000.
                int from = mSeekBarRange * progress;
                int to = from + mSeekBarRange;
                // The listener is called with no null check, so it has to be set before any
                // progress change, including a programmatic one.
                mListener.onIntervalChange(from, to);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        return view;
    }

    public void setListener(OnChangeIntervalListener listener) {
        mListener = listener;
    }

    public void setup(ARMarkerManager markerManager, Configuration configuration) {
        mMarkerManager = markerManager;
        mConfiguration = configuration;
        // Gray drawn at 80% of its own alpha, through adjustAlpha.
        mDistanceInfoTextView.setBackgroundColor(adjustAlpha(
                ContextCompat.getColor(getContext(), R.color.gray), 0.8f));
        mDistanceInfoTextView.setTextColor(mConfiguration.getPrimaryTextColor());
        // mutate() gives this fragment its own drawable state, so the color filter does not tint
        // other users of the same resource.
        Drawable progressDrawable = ContextCompat.getDrawable(getContext(), R.drawable.distance_slider_progress).mutate();
        progressDrawable.setColorFilter(new PorterDuffColorFilter(mConfiguration.getPrimaryColor(),
                PorterDuff.Mode.SRC_IN));
        mVerticalSeekBar.setProgressDrawable(progressDrawable);
        mVerticalSeekFrame.setBackgroundColor(mConfiguration.getPrimaryColor());
    }

    public void update() {
        // The from_to format receives three integers: band start, band end and the number of
        // active markers.
        mDistanceInfoTextView.setText(String.format(Locale.getDefault(),
                getString(R.string.from_to), mProgress * mSeekBarRange,
                mProgress * mSeekBarRange + mSeekBarRange,
                mMarkerManager.getActiveMarkers().size()));
    }

    /**
     * Scales only the alpha channel and keeps RGB; an opaque color with factor 0.8 gets alpha
     * round(255 * 0.8) = 204.
     */
    public int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    public interface OnChangeIntervalListener {
        void onIntervalChange(int from, int to);
    }
}
