/*
 * Turns Chinese city names into uppercase pinyin without tones using pinyin4j, and derives an
 * index letter from that pinyin. It also sorts CityVo lists by that letter and then by the pinyin.
 * toPinyin feeds getFirstLetter. sortCities does not compute pinyin; it compares the getFirstSpell
 * and getPinyin values each CityVo already holds.
 */
package cn.lanlarex.businessbase.util;

import cn.lanlarex.businessbase.beans.CityVo;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 城市名的拼音（大写、无声调，如"北京"→"BEIJING"）、首字母和按拼音排序
 */
public class CityUtils {

    /**
     * One shared format for every call. The static block sets it once, when the class loads, and
     * after that it is only read.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // With WITH_V the vowel ü is written as the letter V, so the pinyin stays within A to Z.
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 汉字取第一个读音，其他字符原样大写
     */
    public static String toPinyin(String name) {
        if (name == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] readings = null;
            try {
                // Returns null for characters that are not Chinese, so digits and Latin letters
                // take the fallback below. For example, "A市" gives "A" followed by "SHI", that is
                // "ASHI".
                readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // This exception only comes from a bad FORMAT combination; the character then
                // falls back to itself in uppercase.
                e.printStackTrace();
            }
            builder.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(Character.toUpperCase(c)));
        }
        return builder.toString();
    }

    /**
     * 拼音首字母，非字母时为"#"
     */
    public static String getFirstLetter(String name) {
        String pinyin = toPinyin(name);
        // For example, "3号" gives "3HAO", which starts with '3', so the result is "#". Null and
        // empty names give "" from toPinyin and also end up as "#".
        if (pinyin.length() > 0 && pinyin.charAt(0) >= 'A' && pinyin.charAt(0) <= 'Z') {
            return pinyin.substring(0, 1);
        }
        return "#";
    }

    /**
     * 按首字母、再按拼音排序
     */
    public static void sortCities(List<CityVo> cities) {
        Collections.sort(cities, new Comparator<CityVo>() {
            @Override
            public int compare(CityVo o1, CityVo o2) {
                // String.valueOf turns a null into the text "null", so an item missing its letter
                // or pinyin sorts as if spelled "null" instead of throwing.
                int result = String.valueOf(o1.getFirstSpell()).compareTo(String.valueOf(o2.getFirstSpell()));
                return result != 0 ? result : String.valueOf(o1.getPinyin()).compareTo(String.valueOf(o2.getPinyin()));
            }
        });
    }
}
