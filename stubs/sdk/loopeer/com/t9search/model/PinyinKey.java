// Stand-in for Loopeer's t9search: one unit of a name (a Chinese character, a run of letters, or any other character) with its readings.
package loopeer.com.t9search.model;

import java.util.ArrayList;
import java.util.List;

public class PinyinKey {
  private final String key;
  private final List<PinyinWord> words = new ArrayList<>();

  public PinyinKey(String key) {
    this.key = key;
  }

  public String getKey() {
    return key;
  }

  public List<PinyinWord> getWords() {
    return words;
  }
}
