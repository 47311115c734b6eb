// Stand-in for Loopeer's t9search: one reading of a key (a pinyin syllable, or the key's own text).
package loopeer.com.t9search.model;

public class PinyinWord {
  private final String pinyin;

  public PinyinWord(String pinyin) {
    this.pinyin = pinyin;
  }

  public String getPinyin() {
    return pinyin;
  }
}
