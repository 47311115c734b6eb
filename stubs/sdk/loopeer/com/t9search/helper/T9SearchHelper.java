// Stand-in for Loopeer's t9search: splits a unit's text into keys, with the pinyin of Chinese characters through pinyin4j.
package loopeer.com.t9search.helper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.LinkedHashSet;
import java.util.Set;

import loopeer.com.t9search.model.PinyinKey;
import loopeer.com.t9search.model.PinyinSearchUnit;
import loopeer.com.t9search.model.PinyinWord;

public class T9SearchHelper {
  private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

  static {
    FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
    FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
  }

  /**
   * Each Chinese character is a key whose words are its readings ("张" → zhang); a run of letters
   * is one key ("Tom" → tom); any other character but a space is a key of its own ("1" → 1).
   */
  public static void parse(PinyinSearchUnit unit) {
    unit.getKeys().clear();
    String text = unit.getBaseData();
    for (int i = 0; i < text.length(); ) {
      char c = text.charAt(i);
      if (Character.isWhitespace(c)) {
        i++;
        continue;
      }
      int end = i + 1;
      if (isLetter(c)) {
        while (end < text.length() && isLetter(text.charAt(end))) end++;
      }
      PinyinKey key = new PinyinKey(text.substring(i, end));
      for (String reading : readings(c)) key.getWords().add(new PinyinWord(reading));
      if (key.getWords().isEmpty()) key.getWords().add(new PinyinWord(key.getKey().toLowerCase()));
      unit.getKeys().add(key);
      i = end;
    }
  }

  private static boolean isLetter(char c) {
    return c < 128 && Character.isLetter(c);
  }

  private static Set<String> readings(char c) {
    Set<String> readings = new LinkedHashSet<>();
    try {
      String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
      if (pinyins != null) {
        for (String pinyin : pinyins) {
          if (!pinyin.isEmpty()) readings.add(pinyin);
        }
      }
    } catch (BadHanyuPinyinOutputFormatCombination e) {
      throw new IllegalStateException(e);
    }
    return readings;
  }
}
