// Stand-in for DBFlow's QueryBuilder: quoting of names.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

  public static String quoteIfNeeded(String name) {
    return name == null || name.startsWith("`") ? name : "`" + name + "`";
  }
}
