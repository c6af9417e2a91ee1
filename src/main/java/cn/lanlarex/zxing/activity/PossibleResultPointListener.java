/*
 * Callback that receives one ZXing ResultPoint per call, as candidate points are found.
 */
package cn.lanlarex.zxing.activity;

import com.google.zxing.ResultPoint;

/**
 * Told of each point where the decoder thinks a code may be.
 */
public interface PossibleResultPointListener {
    void foundPossibleResultPoint(ResultPoint point);
}
