/*
 * Draws the single row of day cells in week mode with the same look as the month grid: a filled
 * rounded rectangle for the selected day, a dot near the top right of days with events, an outline
 * around today and the day number. The hooks take no y parameter, so every vertical position is
 * measured from the top of the view. Paints inherited from the base view are shared between the
 * hooks, so the colorPrimary that onDrawScheme sets stays on mSelectedPaint for later selection
 * rectangles.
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

class WeekView(context: Context) : com.haibin.calendarview.WeekView(context) {

    private var mRadius = 0
    // The white dot of a selected day with events, made once rather than on each draw.
    private val schemePaint = Paint().apply { color = ContextCompat.getColor(context, android.R.color.white) }

    init {
        setLayerType(
            LAYER_TYPE_SOFTWARE,
            mSelectedPaint
        )
    }

    override fun onPreviewHook() {
        // Integer division comes first: a 120 px shorter side gives 120 / 7 = 17, then 34.
        mRadius = min(mItemWidth, mItemHeight) / 7 * 2
        mSchemePaint.style = Paint.Style.STROKE
    }

    override fun onDrawSelected(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        hasScheme: Boolean
    ): Boolean {
        mSelectedPaint.style = Paint.Style.FILL


        val padding = context.dp2px(6f)
        val left = (x + padding).toFloat()
        // Top and bottom are insets from the view's own edges, since the row starts at 0.
        val top = padding.toFloat()
        val right = (x + mItemWidth - padding).toFloat()
        val bottom = (mItemHeight - padding).toFloat()

        canvas.drawRoundRect(
            left,
            top,
            right,
            bottom,
            padding.toFloat(),
            padding.toFloat(),
            mSelectedPaint
        )


        val mX = (x + mItemWidth / 1.35F).toInt()

        // Unlike in the month view, the selected dot sits at the same height as in onDrawScheme, a
        // quarter of the cell: a 120 px cell gives 30.
        val mY = (mItemHeight / 4F).toInt()
        if (calendar.hasScheme()) {
            val r = min(mItemWidth, mItemHeight) / 23 * 2
            canvas.drawCircle(mX.toFloat(), mY.toFloat(), r.toFloat(), schemePaint)
        }

        return false

    }


    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int) {
        val mX = (x + mItemWidth / 1.35F).toInt()
        val mY = (mItemHeight / 4F).toInt()
        val r = min(mItemWidth, mItemHeight) / 23 * 2
        mSelectedPaint.color = ContextCompat.getColor(context, R.color.colorPrimary)
        canvas.drawCircle(mX.toFloat(), mY.toFloat(), r.toFloat(), mSelectedPaint)
    }


    override fun onDrawText(
        canvas: Canvas, calendar: Calendar, x: Int,
        hasScheme: Boolean, isSelected: Boolean
    ) {
        mCurDayTextPaint.color = ContextCompat.getColor(context, R.color.calendar_text)
        val cx = x + mItemWidth / 2
        val cy = mTextBaseLine
        // Today's outline comes from mSchemePaint, which onPreviewHook set to stroke.
        if (calendar.isCurrentDay) {
            val padding = context.dp2px(6f)

            val left = (x + padding).toFloat()
            val top = padding.toFloat()
            val right = (x + mItemWidth - padding).toFloat()
            val bottom = (mItemHeight - padding).toFloat()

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
            // A selected day always uses mSelectTextPaint, even when it has events; otherwise
            // today keeps mCurDayTextPaint.
            isSelected -> canvas.drawText(
                calendar.day.toString(), cx.toFloat(), cy,
                mSelectTextPaint
            )
            hasScheme -> canvas.drawText(
                calendar.day.toString(), cx.toFloat(), cy,
                if (calendar.isCurrentDay) mCurDayTextPaint else if (calendar.isCurrentMonth) mSchemeTextPaint else mSchemeTextPaint
            )
            else -> canvas.drawText(
                calendar.day.toString(), cx.toFloat(), cy,
                if (calendar.isCurrentDay) mCurDayTextPaint else if (calendar.isCurrentMonth) mCurMonthTextPaint else mCurMonthTextPaint
            )
        }
    }

}
