// Stand-in for Loopeer's t9search: a searchable text, its keys, and the part of it the last match covered.
package loopeer.com.t9search.model;

import java.util.ArrayList;
import java.util.List;

public class PinyinSearchUnit {
  private final String baseData;
  private final List<PinyinKey> keys = new ArrayList<>();
  private final StringBuffer matchKeyword = new StringBuffer();

  public PinyinSearchUnit(String baseData) {
    this.baseData = baseData != null ? baseData : "";
  }

  public String getBaseData() {
    return baseData;
  }

  public List<PinyinKey> getKeys() {
    return keys;
  }

  public StringBuffer getMatchKeyword() {
    return matchKeyword;
  }
}
