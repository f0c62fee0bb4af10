/*
 * Draws each day cell of a month grid: a filled rounded rectangle behind the selected day, a small
 * dot near the top right of days with events, a rounded outline around today and the centred day
 * number. The hooks share the paints inherited from the base view, so a setting made in one shows
 * up in the others. onPreviewHook turns mSchemePaint into a stroke, which makes today's rectangle
 * an outline. onDrawScheme leaves mSelectedPaint coloured colorPrimary for every selection
 * rectangle drawn after it.
 */
package com.dalrotor.ui.calendar.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.haibin.calendarview.Calendar
import com.dalrotor.ui.calendar.R
import com.dalrotor.ui.calendar.utils.dp2px
import kotlin.math.min

class MonthView(context: Context) : com.haibin.calendarview.MonthView(context) {

    /**
     * Two sevenths of the shorter cell side, dividing in integers first: a 140 by 120 px cell
     * gives 120 / 7 = 17, then 34.
     */
    private var mRadius = 0
    // The white dot of a selected day with events, made once rather than on each draw.
    private val schemePaint = Paint().apply { color = ContextCompat.getColor(context, android.R.color.white) }
    private var selected = false

    init {
        setLayerType(
            LAYER_TYPE_SOFTWARE,
            mSelectedPaint
        )
    }

    override fun onPreviewHook() {
        mRadius = min(mItemWidth, mItemHeight) / 7 * 2
        mSchemePaint.style = Paint.Style.STROKE
    }

    override fun onDrawSelected(
        canvas: Canvas, calendar: Calendar, x: Int, y: Int,
        hasScheme: Boolean
    ): Boolean {
        mSelectedPaint.style = Paint.Style.FILL
        // One inset serves as both the margin on every side and the corner radius of the rounded
        // rectangle.
        val padding = context.dp2px(6f)
        val left = (x + padding).toFloat()
        val top = (y + padding).toFloat()

        val right = (x + mItemWidth - padding).toFloat()
        val bottom = (y + mItemHeight - padding).toFloat()

        canvas.drawRoundRect(
            left,
            top,
            right,
            bottom,
            padding.toFloat(),
            padding.toFloat(),
            mSelectedPaint
        )


        // Puts the dot about three quarters of the way across the cell: x = 0 and a 140 px wide
        // cell give 140 / 1.35 = 103.7, truncated to 103.
        val mX = (x + mItemWidth / 1.35F).toInt()

        // Equals y + 2 * padding, for example y + 36 with an 18 px padding, whereas onDrawScheme
        // places its dot at y + mItemHeight / 4.
        val mY = y - padding + (padding * 3)
        if (calendar.hasScheme()) {
            // Divides before doubling: a 120 px side gives 120 / 23 = 5, so r = 10.
            val r = min(mItemWidth, mItemHeight) / 23 * 2
            // White keeps the dot visible on the filled selection background; a separate Paint
            // leaves mSelectedPaint's colour unchanged for the rectangles drawn later.
            canvas.drawCircle(mX.toFloat(), mY.toFloat(), r.toFloat(), schemePaint)
        }

        return false

    }


    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        val mX = (x + mItemWidth / 1.35F).toInt()
        val mY = (y + mItemHeight / 4F).toInt()
        val r = min(mItemWidth, mItemHeight) / 23 * 2
        mSelectedPaint.color = ContextCompat.getColor(context, R.color.colorPrimary)
        canvas.drawCircle(mX.toFloat(), mY.toFloat(), r.toFloat(), mSelectedPaint)
    }


    override fun onLoopStart(x: Int, y: Int) = Unit


    override fun onDrawText(
        canvas: Canvas, calendar: Calendar, x: Int, y: Int,
        hasScheme: Boolean, isSelected: Boolean
    ) {
        mCurDayTextPaint.color = ContextCompat.getColor(context, R.color.calendar_text)
        val cx = x + mItemWidth / 2
        val cy = y + mTextBaseLine
        // Today's inset rectangle is drawn with mSchemePaint, which onPreviewHook made a stroke,
        // so it shows only as an outline.
        if (calendar.isCurrentDay) {
            val padding = context.dp2px(6f)

            val left = (x + padding).toFloat()
            val top = (y + padding).toFloat()

            val right = (x + mItemWidth - padding).toFloat()
            val bottom = (y + mItemHeight - padding).toFloat()

            canvas.drawRoundRect(
                left,
                top,
                right,
                bottom,
                padding.toFloat(),
                padding.toFloat(),
                mSchemePaint
            )
        }
        when {

            // Selection takes precedence over events, so a selected day that has events still uses
            // mSelectTextPaint.
            isSelected -> {
                selected = false
                canvas.drawText(
                    calendar.day.toString(),
                    cx.toFloat(),
                    cy.toFloat(),
                    mSelectTextPaint
                )
            }
            hasScheme -> {
                selected = true
                canvas.drawText(
                    calendar.day.toString(),
                    cx.toFloat(),
                    cy.toFloat(),
                    if (calendar.isCurrentDay)
                        mCurDayTextPaint
                    else
                        if (calendar.isCurrentMonth)
                            mSchemeTextPaint
                        else
                            mOtherMonthTextPaint
                )

            }
            else -> {
                selected = false
                canvas.drawText(
                    calendar.day.toString(),
                    cx.toFloat(),
                    cy.toFloat(),
                    if (calendar.isCurrentDay)
                        mCurDayTextPaint
                    else
                        if (calendar.isCurrentMonth)
                            mCurMonthTextPaint
                        else
                            mOtherMonthTextPaint
                )
            }
        }
    }

}
