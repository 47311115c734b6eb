// Stand-in for DBFlow's BaseProperty: a column of a table.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public abstract class BaseProperty implements IProperty {
  final Class<?> table;
  final String name;

  BaseProperty(Class<?> table, String name) {
    this.table = table;
    this.name = name;
  }

  @Override
  public String getQuotedName() {
    return QueryBuilder.quoteIfNeeded(name);
  }
}
