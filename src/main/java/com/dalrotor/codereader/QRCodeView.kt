/*
 * Camera view that scans QR codes and forwards each non-empty decoded text to the single
 * OnCodeReadListener given to setupListener.
 */
package com.dalrotor.codereader

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet

import com.dlazaro66.qrcodereaderview.QRCodeReaderView

class QRCodeView(
        context: Context,
        attrs: AttributeSet?
) : QRCodeReaderView(context, attrs), QRCodeReaderView.OnQRCodeReadListener {

    private var mCodeReadListener: OnCodeReadListener? = null

    init {
        setOnQRCodeReadListener(this)
        setQRDecodingEnabled(true)
        setAutofocusInterval(2000L)
        setTorchEnabled(false)
        // The camera starts as soon as the view is constructed, with decoding on, autofocus every
        // 2000 ms and the torch off.
        startCamera()
    }

    override fun onQRCodeRead(text: String?, points: Array<out PointF>?) {
        // Reads that arrive before setupListener is called, or that carry null or empty text, are
        // dropped.
        text?.let { text ->
            mCodeReadListener?.let { listener ->
                if (text.isNotEmpty()) {
                    listener.onCodeRead(text)
                }
            }
        }
    }

    fun setupListener(listener: OnCodeReadListener) {
        mCodeReadListener = listener
    }
}
