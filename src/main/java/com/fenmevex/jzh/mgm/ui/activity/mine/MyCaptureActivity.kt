/*
 * decode copies the frame's pixels into an int array, wraps them as a luminance source and binary
 * bitmap, and runs ZXing's QR reader on them. A frame without a readable code returns false; the
 * first success sets the result and finishes the screen.
 */
package com.fenmevex.jzh.mgm.ui.activity.mine

import android.content.Intent
import android.graphics.Bitmap
import com.fenmevex.base.base.BaseActivity
import com.fenmevex.jzh.R
import com.google.zxing.BinaryBitmap
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import kotlinx.android.synthetic.main.activity_capture.*

/**
 * The QR scanner. The camera (a device, not run here) hands its frames to [decode]; the first frame
 * that holds a QR code ends the screen with RESULT_OK and the text as "SCAN_RESULT".
 */
class MyCaptureActivity : BaseActivity() {
    override fun getLayout() = R.layout.activity_capture
    override fun initData() {}
    override fun initListener() {}

    override fun initView() {
        titleBar.setTitleText("扫一扫")
        titleBar.setBackImageResource(R.drawable.ic_back)
    }

    /** Decodes one frame; false when it holds no readable QR code (the next frame is tried). */
    fun decode(frame: Bitmap): Boolean {
        // One int per pixel, e.g. 640 by 480 needs 307200. The stride passed to getPixels equals
        // the width, so rows are packed.
        val pixels = IntArray(frame.width * frame.height)
        frame.getPixels(pixels, 0, frame.width, 0, 0, frame.width, frame.height)
        val text = try {
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(frame.width, frame.height, pixels)))).text
        } catch (e: ReaderException) {
            // ReaderException covers no code found as well as checksum and format failures.
            return false
        }
        setResult(RESULT_OK, Intent().putExtra("SCAN_RESULT", text))
        finish()
        return true
    }
}
