/*
 * Holds the colors and icon resource ids used to style the module's UI pieces: detail page, radar,
 * slider, alert and filter. The constructor sets defaults, and each setter returns the same
 * instance so calls can be chained. Most section colors start as copies of the primary color or
 * the primary text color. They are not linked afterwards, so a later change to the primary values
 * leaves the section colors as they were.
 */
package com.alrador.armodule;

import android.content.Context;
import android.graphics.Color;

import java.io.Serializable;

public class Configuration implements Serializable {

    /**
     * Marked transient, so it is skipped by Java serialization; an instance rebuilt from a stream
     * has this field null. The constructor stores it but no shown method reads it.
     */
    private final transient Context mContext;

    /**
     * Colors are packed ARGB ints as used by android.graphics.Color. Setters accept any int with
     * no check.
     */
    private int mPrimaryColor ;
    private int mPrimaryColorAlpha ;
    private int mPrimaryTextColor  ;
    private int mDetailPageColor ;
    private int mDetailTitleColor ;
    private int mDetailTabsColor ;
    private int mDetailTabsSelectedColor;
    private int mRadarDotsColor ;
    private int mRadarFrameColor ;
    private int mRadarLettersColor ;
    private int mSliderPrimaryColor  ;
    private int mAlertPrimaryColor   ;
    private int mAlertPrimaryTextColor ;
    private int mFilterPrimaryColor ;
    private int mFilterPrimaryTextColor ;
    private int mFilterSecondaryTextColor ;

    /**
     * Drawable resource ids. Both default icons start as the same drawable, so selected and
     * unselected icons look alike until one is changed.
     */
    private int mDefaultIcon ;
    private int mDefaultSelectedIcon ;
    /**
     * No default is assigned, so this stays null until the setter is called.
     */
    private String mDefaultTextIconTag;

    /**
     * Package-private, so only code in this package can create an instance; callers elsewhere
     * receive one and adjust it through the setters.
     */
    Configuration(Context context){
        mContext = context;
        // In "#AARRGGBB" form the alpha byte AA is 170 of 255, about 67 percent opaque, over
        // black.
        mPrimaryColor = Color.parseColor("#AA000000");
        mPrimaryColorAlpha =  Color.parseColor("#AA000000");
        // Six hex digits give an opaque color, here white.
        mPrimaryTextColor = Color.parseColor("#FFFFFF");
        // The primary values are copied here once. Calling setPrimaryColor afterwards does not
        // change this field or the radar, slider, alert and filter colors.
        mDetailPageColor = mPrimaryColor;
        mDetailTitleColor = mPrimaryTextColor;
        mDetailTabsColor = mPrimaryTextColor;
        mDetailTabsSelectedColor = mPrimaryTextColor;
        mRadarDotsColor = mPrimaryColor;
        mRadarFrameColor = mPrimaryColor;
        mRadarLettersColor  = mPrimaryTextColor;
        mSliderPrimaryColor = mPrimaryColor;
        mAlertPrimaryColor   = mPrimaryColor;
        mAlertPrimaryTextColor = mPrimaryTextColor;
        mFilterPrimaryColor = mPrimaryColor;
        mFilterPrimaryTextColor = mPrimaryTextColor;
        mFilterSecondaryTextColor = mPrimaryTextColor;
        mDefaultIcon = R.drawable.ar_icon_default;
        mDefaultSelectedIcon = R.drawable.ar_icon_default;

    }

    public int getPrimaryColor() {
        return mPrimaryColor;
    }

    /**
     * Returns this so calls chain, e.g. config.setPrimaryColor(c).setRadarDotsColor(c). Only this
     * field changes; colors copied from it in the constructor keep their old values.
     */
    public Configuration setPrimaryColor(int primaryColor) {
        this.mPrimaryColor = primaryColor;
        return this;
    }

    public int getPrimaryTextColor() {
        return mPrimaryTextColor;
    }

    /**
     * Like setPrimaryColor, this does not reach the title, tab, letter or text colors that were
     * copied from it.
     */
    public Configuration setPrimaryTextColor(int primaryTextColor) {
        this.mPrimaryTextColor = primaryTextColor;
        return this;
    }

    public int getDetailPageColor() {
        return mDetailPageColor;
    }

    public Configuration setDetailPageColor(int detailPageColor) {
        this.mDetailPageColor = detailPageColor;
        return this;
    }

    public int getDetailTitleColor() {
        return mDetailTitleColor;
    }

    public Configuration setDetailTitleColor(int detailTitleColor) {
        this.mDetailTitleColor = detailTitleColor;
        return this;
    }

    public int getDetailTabsColor() {
        return mDetailTabsColor;
    }

    public Configuration setDetailTabsColor(int detailTabsColor) {
        this.mDetailTabsColor = detailTabsColor;
        return this;
    }

    public int getDetailTabsSelectedColor() {
        return mDetailTabsSelectedColor;
    }

    public Configuration setDetailTabsSelectedColor(int detailTabsSelectedColor) {
        this.mDetailTabsSelectedColor = detailTabsSelectedColor;
        return this;
    }

    public int getRadarDotsColor() {
        return mRadarDotsColor;
    }

    public Configuration setRadarDotsColor(int radarDotsColor) {
        this.mRadarDotsColor = radarDotsColor;
        return this;
    }

    public int getRadarFrameColor() {
        return mRadarFrameColor;
    }

    public Configuration setRadarFrameColor(int radarFrameColor) {
        this.mRadarFrameColor = radarFrameColor;
        return this;
    }

    public int getRadarLettersColor() {
        return mRadarLettersColor;
    }

    public Configuration setRadarLettersColor(int radarLettersColor) {
        this.mRadarLettersColor = radarLettersColor;
        return this;
    }

    public int getSliderPrimaryColor() {
        return mSliderPrimaryColor;
    }

    public Configuration setSliderPrimaryColor(int sliderPrimaryColor) {
        this.mSliderPrimaryColor = sliderPrimaryColor;
        return this;
    }

    public int getAlertPrimaryColor() {
        return mAlertPrimaryColor;
    }

    public Configuration setAlertPrimaryColor(int alertPrimaryColor) {
        this.mAlertPrimaryColor = alertPrimaryColor;
        return this;
    }

    public int getAlertPrimaryTextColor() {
        return mAlertPrimaryTextColor;
    }

    public Configuration setAlertPrimaryTextColor(int alertPrimaryTextColor) {
        this.mAlertPrimaryTextColor = alertPrimaryTextColor;
        return this;
    }

    public int getFilterPrimaryColor() {
        return mFilterPrimaryColor;
    }

    public Configuration setFilterPrimaryColor(int filterPrimaryColor) {
        this.mFilterPrimaryColor = filterPrimaryColor;
        return this;
    }

    public int getFilterPrimaryTextColor() {
        return mFilterPrimaryTextColor;
    }

    public Configuration setFilterPrimaryTextColor(int filterPrimaryTextColor) {
        this.mFilterPrimaryTextColor = filterPrimaryTextColor;
        return this;
    }

    public int getFilterSecondaryTextColor() {
        return mFilterSecondaryTextColor;
    }

    public Configuration setFilterSecondaryTextColor(int filterSecondaryTextColor) {
        this.mFilterSecondaryTextColor = filterSecondaryTextColor;
        return this;
    }



    /**
     * Starts with the same value as the primary color but is a separate field, so either can be
     * changed without touching the other.
     */
    public int getPrimaryColorAlpha() {
        return mPrimaryColorAlpha;
    }

    public Configuration setPrimaryColorAlpha(int primaryColorAlpha) {
        this.mPrimaryColorAlpha = primaryColorAlpha;
        return this;
    }

    /**
     * Expects a drawable resource id; the value is stored without checking that it exists.
     */
    public Configuration setDefaultIcon(int defaultIcon){
        mDefaultIcon = defaultIcon;
        return this;
    }

    public int getDefaultIcon(){
        return mDefaultIcon;
    }

    public Configuration setDefaultSelectedIcon(int defaultSelectedIcon){
        mDefaultSelectedIcon = defaultSelectedIcon;
        return this;
    }

    public int getDefaultSelectedIcon(){
        return mDefaultSelectedIcon;
    }

    public String getmDefaultTextIconTag() {
        return mDefaultTextIconTag;
    }

    /**
     * Any string is accepted, including null, which is also the starting value.
     */
    public Configuration setmDefaultTextIconTag(String mDefaultTextIconTag) {
        this.mDefaultTextIconTag = mDefaultTextIconTag;
        return this;
    }
}
