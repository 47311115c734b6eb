// Stand-in for Loopeer's t9search: the search unit of a contact name.
package loopeer.com.t9search.model;

public class PinyinItem extends PinyinSearchUnit {

  public PinyinItem(String name) {
    super(name);
  }
}
