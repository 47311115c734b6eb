// Stand-in for DBFlow's SQLCondition: a part of a WHERE clause, its values passed as parameters.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLCondition {
  void appendTo(StringBuilder sql, List<String> args);
}
