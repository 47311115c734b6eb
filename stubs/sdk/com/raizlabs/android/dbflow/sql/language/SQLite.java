// Stand-in for DBFlow's SQLite: the start of a query.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class SQLite {

  public static Select select(IProperty... properties) {
    StringBuilder columns = new StringBuilder();
    for (IProperty property : properties) {
      columns.append(columns.length() > 0 ? "," : "").append(property.getQuotedName());
    }
    return new Select(columns.length() > 0 ? columns.toString() : "*", false);
  }

  public static Select selectCountOf() {
    return new Select("COUNT(*)", true);
  }
}
