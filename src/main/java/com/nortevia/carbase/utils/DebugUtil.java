/*
 * Logs possibly long text at verbose level in 4000-character pieces, after first logging the
 * untrimmed length, so each piece fits within logcat's per-entry size.
 */
package com.nortevia.carbase.utils;

import android.util.Log;

public class DebugUtil {
	public static void show(String message) {
		Log.v("tinglog", "" + message.length());
		String text = message.trim();
		int i = 0;
		// For a 9000-character text, the loop logs [0,4000), [4000,8000) and [8000,9000). Each
		// piece is trimmed again before it is logged.
		int count = 4000;
		while (i < text.length()) {
			String info = "";
			if (text.length() <= i + count)
				info = text.substring(i);
			else
				info = text.substring(i, i + count);
			i = i + count;
			Log.v("tinglog", info.trim());
		}
	}
}
