package com.zendavel.agency.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.Locale;

/**
 * Pinyin of Chinese text (pinyin4j) for sorting and letter sections.
 */
public class PinYinUtil {
    /**
     * Shared by all calls. It is set only in the static block and only read afterwards.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /**
     * Each Chinese character becomes its first reading, other characters stay; all lowercase.
     * "#" for null or empty text, so callers can always take the first letter.
     */
    public static String hanziToPinyin(String text) {
        if (text == null || text.isEmpty()) {
            return "#";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                // Characters that are not Chinese give null and are kept unchanged below.
                readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // lowercase without tone is a valid combination
            }
            if (readings != null && readings.length > 0) {
                // Characters with several readings always take the first one, which may not be the
                // reading used in the word.
                sb.append(readings[0]);
            } else {
                sb.append(c);
            }
        }
        // Locale.US keeps "I" lowercasing to "i" whatever the device locale is.
        return sb.toString().toLowerCase(Locale.US);
    }
}
