// Stand-in for DBFlow's Select: the columns of a query.
package com.raizlabs.android.dbflow.sql.language;

public class Select {
  final String columns;
  final boolean count;

  Select(String columns, boolean count) {
    this.columns = columns;
    this.count = count;
  }

  public <T> Where<T> from(Class<T> table) {
    return new Where<>(this, table);
  }
}
