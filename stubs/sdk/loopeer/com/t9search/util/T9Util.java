// Stand-in for Loopeer's t9search: T9 matching of typed digits against a unit's keys.
package loopeer.com.t9search.util;

import java.util.List;

import loopeer.com.t9search.model.PinyinKey;
import loopeer.com.t9search.model.PinyinSearchUnit;
import loopeer.com.t9search.model.PinyinWord;

public class T9Util {
  private static final String LETTER_DIGITS = "22233344455566677778889999";

  /**
   * Matches when the digits spell, from some key on, a start of each key's reading in turn: full
   * pinyin ("94264726" for 张三), initials ("97"), mixes ("942647") or the digits of a number.
   * The covered keys' text goes to the unit's match keyword ("张三").
   */
  public static boolean match(PinyinSearchUnit unit, String digits) {
    unit.getMatchKeyword().setLength(0);
    if (digits == null || digits.isEmpty()) return false;
    List<PinyinKey> keys = unit.getKeys();
    for (int start = 0; start < keys.size(); start++) {
      int end = matchFrom(keys, start, digits, 0);
      if (end > 0) {
        for (int k = start; k < end; k++) unit.getMatchKeyword().append(keys.get(k).getKey());
        return true;
      }
    }
    return false;
  }

  /** The index after the last key used when digits from pos on are matched from key k, or -1. */
  private static int matchFrom(List<PinyinKey> keys, int k, String digits, int pos) {
    if (pos == digits.length()) return k;
    if (k == keys.size()) return -1;
    for (PinyinWord word : keys.get(k).getWords()) {
      String pinyin = word.getPinyin();
      for (int n = 0; n < pinyin.length() && pos + n < digits.length(); n++) {
        if (toDigit(pinyin.charAt(n)) != digits.charAt(pos + n)) break;
        int end = matchFrom(keys, k + 1, digits, pos + n + 1);
        if (end >= 0) return end;
      }
    }
    return -1;
  }

  private static char toDigit(char c) {
    char lower = Character.toLowerCase(c);
    return lower >= 'a' && lower <= 'z' ? LETTER_DIGITS.charAt(lower - 'a') : c;
  }
}
