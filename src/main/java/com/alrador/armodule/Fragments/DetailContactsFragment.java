/*
 * Shows a marker's contact details in a scrolling page: phone, email, web address and opening
 * hours, each row hidden when its data is missing. The marker and configuration come from the
 * arguments bundle set by getFragment. The sliding panel is held in a field and is given the
 * scroll view as its scrollable view. Tapping a filled phone, email or URL row starts the dialer,
 * an email chooser or a viewer through an intent.
 */
package com.alrador.armodule.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alrador.armodule.Configuration;
import com.alrador.armodule.Custom.SlidingPanelLayout;
import com.alrador.armodule.Models.ARMarker;
import com.alrador.armodule.R;
import com.alrador.armodule.Utilities.Util;

public class DetailContactsFragment extends Fragment {
    private SlidingPanelLayout mSlidingPanelLayout;
    private Configuration mConfiguration;

    /**
     * The panel goes in a field because a view cannot be put in the bundle. The marker and
     * configuration are serialized into the arguments under DetailFragment's keys.
     */
    public static DetailContactsFragment getFragment(ARMarker marker, SlidingPanelLayout slidingPanelLayout, Configuration configuration) {
        DetailContactsFragment detailContactsFragment = new DetailContactsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DetailFragment.EXTRA_MARKER, marker);
        detailContactsFragment.mSlidingPanelLayout = slidingPanelLayout;
        bundle.putSerializable(DetailFragment.EXTRA_CONFIGURATION, configuration);
        detailContactsFragment.setArguments(bundle);
        return detailContactsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView rootView = (ScrollView) inflater.inflate(R.layout.detail_contacts_fragment, container, false);
        // The panel is set by getFragment only; a fragment the framework recreates has none.
        if (mSlidingPanelLayout != null) mSlidingPanelLayout.setScrollableView(rootView);
        // This is read before the icon styling below, which needs it. The arguments must hold a
        // Configuration, or the getPrimaryColor calls throw.
        mConfiguration = (Configuration) getArguments().getSerializable(DetailFragment.EXTRA_CONFIGURATION);

        RelativeLayout addressView = rootView.findViewById(R.id.list_address_view);
        TextView addressIco = rootView.findViewById(R.id.list_address_ico);
        TextView addressText = rootView.findViewById(R.id.list_address_text);

        RelativeLayout phoneView = rootView.findViewById(R.id.list_phone_view);
        TextView phoneIco = rootView.findViewById(R.id.list_phone_ico);
        TextView phoneText = rootView.findViewById(R.id.list_phone_text);

        RelativeLayout emailView = rootView.findViewById(R.id.list_email_view);
        TextView emailIco = rootView.findViewById(R.id.list_email_ico);
        TextView emailText = rootView.findViewById(R.id.list_email_text);

        RelativeLayout urlView = rootView.findViewById(R.id.list_url_view);
        TextView urlIco = rootView.findViewById(R.id.list_url_ico);
        TextView urlText = rootView.findViewById(R.id.list_url_text);

        RelativeLayout openingView = rootView.findViewById(R.id.list_opening_close_view);
        TextView openingIco = rootView.findViewById(R.id.list_opening_close_ico);
        TextView openingText = rootView.findViewById(R.id.list_opening_close_text);

        // All five icons share the configured primary colour and the icon font.
        addressIco.setTextColor(mConfiguration.getPrimaryColor());
        phoneIco.setTextColor(mConfiguration.getPrimaryColor());
        emailIco.setTextColor(mConfiguration.getPrimaryColor());
        urlIco.setTextColor(mConfiguration.getPrimaryColor());
        openingIco.setTextColor(mConfiguration.getPrimaryColor());

        addressIco.setTypeface(Util.smiityFont(getContext()));
        phoneIco.setTypeface(Util.smiityFont(getContext()));
        emailIco.setTypeface(Util.smiityFont(getContext()));
        urlIco.setTypeface(Util.smiityFont(getContext()));
        openingIco.setTypeface(Util.smiityFont(getContext()));

        // The arguments must hold a marker, because a null marker makes the getPhone call below
        // throw.
        final ARMarker marker = (ARMarker) getArguments().getSerializable(DetailFragment.EXTRA_MARKER);
        final String phone = marker.getPhone();
        final String email = marker.getEmail();
        final String url = marker.getUrl();
        String opening = marker.getOpening();
        String close = marker.getClose();

        // The address row is hidden in every case, so only the phone, email, URL and hours rows
        // below can appear.
        addressView.setVisibility(View.GONE);

        // Each contact row follows one pattern: a non-null, non-empty value fills the text and
        // attaches a tap action, otherwise the whole row is hidden.
        if (phone != null && !phone.isEmpty()) {
            phoneText.setText(phone);
            phoneText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call, so "12345" becomes the URI tel:12345.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        } else {
            phoneView.setVisibility(View.GONE);
        }

        if (email != null && !email.isEmpty()) {
            emailText.setText(email);
            emailText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The address goes in EXTRA_EMAIL as a one-element array, the form that extra
                    // takes, and the chooser lets the user pick the app.
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[] {email});
                    startActivity(Intent.createChooser(intent, getString(R.string.send_email_text)));
                }
            });
        } else {
            emailView.setVisibility(View.GONE);
        }

        if (url != null && !url.isEmpty()) {
            urlText.setText(url);
            urlText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is parsed exactly as stored. If no app handles the intent,
                    // startActivity throws, and the catch stops the tap from crashing the screen.
                    try {
                        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        startActivity(viewIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            urlView.setVisibility(View.GONE);
        }

        // For the hours row, both values give "opening - close", such as "09:00 - 18:00". Only one
        // value gives that value alone, and neither hides the row.
        if (opening != null && !opening.isEmpty() && close != null && !close.isEmpty()) {
            openingText.setText(opening + " - " + close);
        } else if (opening != null && !opening.isEmpty() && (close == null || close.isEmpty())) {
            openingText.setText(opening);
        } else if ((opening == null || opening.isEmpty()) && close != null && !close.isEmpty()) {
            openingText.setText(close);
        } else {
            openingView.setVisibility(View.GONE);
        }

        return rootView;
    }
}
