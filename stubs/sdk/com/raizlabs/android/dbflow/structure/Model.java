// Stand-in for DBFlow's Model: an object stored in its table.
package com.raizlabs.android.dbflow.structure;

public interface Model {
  void load();

  void save();

  void delete();

  void update();

  long insert();

  boolean exists();
}
