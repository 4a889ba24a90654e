package com.jaltedor.zhongzhilian.l.utils.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of Chinese text (pinyin4j).
 */
public class PinyinUtils {

    /**
     * The pinyin of the text in lower case without tones, each character by its first reading, e.g.
     * "北京" gives "beijing"; characters that are not Chinese stay as they are.
     */
    public static String getPinYin1(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder pinyin = new StringBuilder();
        // text must not be null. Each char is looked up on its own, so a character outside the
        // 16-bit range is passed through as its two surrogate halves.
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                // pinyin4j gives null for a character that is not Chinese, and several readings
                // for one with more than one reading. WITH_V writes ü as v, e.g. "绿" gives "lv".
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // Null or empty readings, including after the format exception, keep the character
            // itself; otherwise only the first reading is used.
            pinyin.append(readings == null || readings.length == 0 ? String.valueOf(c) : readings[0]);
        }
        return pinyin.toString();
    }
}
