// Stand-in for DBFlow's Property: a typed column that makes conditions; values go in as parameters.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.SQLCondition;

public class Property<T> extends BaseProperty {

  public Property(Class<?> table, String name) {
    super(table, name);
  }

  public SQLCondition eq(T value) {
    return (sql, args) -> {
      if (value == null) {
        sql.append(getQuotedName()).append(" IS NULL");
      } else {
        sql.append(getQuotedName()).append("=?");
        args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
      }
    };
  }

  public SQLCondition is(T value) {
    return eq(value);
  }
}
