package com.mm.android.dhqrscanner.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/**
 * Helpers of the QR scanner: the ZXing decode hints, dp to px, and the screen orientation.
 */
public class QRScannerHelper {
    /** QR codes only, tried hard, UTF-8 text. */
    public static final Map<DecodeHintType, Object> DECODEHINTS = new EnumMap<>(DecodeHintType.class);

    static {
        DECODEHINTS.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE));
        DECODEHINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        DECODEHINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isPortOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
