/*
 * DBFlow ModelAdapter that moves NewsItem between objects and the News table. putValues and
 * bindStatementAt write a row, loadFromCursor reads one, and createPrimaryCondition builds the id
 * match that getPrimaryConditionClause and exists use. Every Object-typed override casts to
 * NewsItem and calls the matching typed method, so passing another model type throws
 * ClassCastException.
 */
package com.loopeer.android.apps.didacall.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.language.SQLite;

/**
 * Maps NewsItem to the `News` table. Only id (the primary key) and isRead are stored, so title,
 * url and the other fields are not kept in the table.
 */
public final class NewsItemTable extends com.raizlabs.android.dbflow.structure.ModelAdapter {

  /**
   * These Property objects serve both in queries, as in createPrimaryCondition, and in getProperty
   * lookups; allColumns lists them in table column order.
   */
  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> idColumn =
      new com.raizlabs.android.dbflow.sql.language.property.Property<String>(NewsItem.class, "id");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<Boolean> isReadColumn =
      new com.raizlabs.android.dbflow.sql.language.property.Property<Boolean>(NewsItem.class, "isRead");

  public static final com.raizlabs.android.dbflow.sql.language.property.IProperty[] allColumns = {idColumn, isReadColumn};

  @Override
  public com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryConditionClause(Object model) {
    return createPrimaryCondition((NewsItem) model);
  }

  @Override
  public void bindToContentValues(ContentValues contentValues, Object model) {
    putValues(contentValues, (NewsItem) model);
  }

  @Override
  public void loadFromCursor(Cursor cursor, Object model) {
    loadFromCursor(cursor, (NewsItem) model);
  }

  @Override
  public void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Object model) {
    bindStatement(statement, (NewsItem) model);
  }

  @Override
  public void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Object model, int start) {
    // start lets DBFlow place these values after others in a statement. bindStatement passes 0, so
    // id goes to slot 1 and isRead to slot 2.
    bindStatementAt(statement, (NewsItem) model, start);
  }

  @Override
  public boolean exists(Object model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    return exists((NewsItem) model, wrapper);
  }

  @Override
  public void bindToInsertValues(ContentValues contentValues, Object model) {
    // Identical to putValues, since no autoincrement column has to be left out.
    putValuesCopy(contentValues, (NewsItem) model);
  }

  @Override
  public Object newInstance() {
    return newModel();
  }

  /**
   * holderDefinition is accepted but never used.
   */
  public NewsItemTable(com.raizlabs.android.dbflow.config.DatabaseHolder holderDefinition,
      com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<NewsItem> getModelClass() {
    return NewsItem.class;
  }

  @Override
  public final String getTableName() {
    // Back quotes keep the name literal in SQL, and every query string below uses the same quoted
    // form.
    return "`News`";
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.language.property.BaseProperty getProperty(String name) {
    // Cases compare against back-quoted column names. Any other name throws
    // IllegalArgumentException.
    switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(name)) {
      case "`id`": {
        return idColumn;
      }
      case "`isRead`": {
        return isReadColumn;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.language.property.IProperty[] getAllColumnProperties() {
    return allColumns;
  }

  /**
   * isRead is stored as 1 or 0.
   */
  public final void putValues(ContentValues contentValues, NewsItem model) {
    contentValues.put("id", model.id);
    // For example, isRead true stores the Integer 1 and false stores 0, matching the INTEGER
    // column.
    contentValues.put("isRead", model.isRead ? 1 : 0);
  }

  public final void putValuesCopy(ContentValues contentValues, NewsItem model) {
    putValues(contentValues, model);
  }

  /**
   * Slots follow the INSERT column order: id at start+1, isRead at start+2. The null-id branch
   * passes no value.
   */
  public final void bindStatementAt(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, NewsItem model, int start) {
    if (model.id != null) {
      // Statement parameters are 1-based, so start + 1 is the first parameter after the offset.
      statement.bindString(start + 1, model.id);
    } else {
      statement.bindNull(start + 1);
    }
    // A long is bound because SQLite has no boolean type; loadFromCursor reads 1 back as true.
    statement.bindLong(start + 2, model.isRead ? 1L : 0L);
  }

  public final void bindStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, NewsItem model) {
    bindStatementAt(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `News`(`id`,`isRead`) VALUES (?,?)";
  }

  /**
   * Same text as getInsertStatementQuery().
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `News`(`id`,`isRead`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is a TEXT primary key, so there is at most one row per news id. IF NOT EXISTS leaves an
    // existing table and its rows untouched when this query runs again.
    return "CREATE TABLE IF NOT EXISTS `News`(`id` TEXT,`isRead` INTEGER, PRIMARY KEY(`id`));";
  }

  /**
   * A missing column or NULL gives id null and isRead false. isRead is true only when the stored
   * int is exactly 1.
   */
  public final void loadFromCursor(Cursor cursor, NewsItem model) {
    // getColumnIndex returns -1 when the cursor lacks the column, for example when a projection
    // leaves it out, and that case is handled like NULL.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getString(index_id);
    } else {
      model.id = null;
    }
    int index_isRead = cursor.getColumnIndex("isRead");
    if (index_isRead != -1 && !cursor.isNull(index_isRead)) {
      model.isRead = cursor.getInt(index_isRead) == 1;
    } else {
      model.isRead = false;
    }
  }

  public final boolean exists(NewsItem model,
      com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    // Runs SELECT COUNT over News with the id condition on the wrapper passed in, and reports
    // whether the query returns data.
    return SQLite.selectCountOf()
        .from(NewsItem.class)
        .where(new com.raizlabs.android.dbflow.sql.language.SQLCondition[]{createPrimaryCondition(model)})
        .hasData(wrapper);
  }

  /**
   * Matches on id alone, so rows are found, deleted and replaced by id.
   */
  public final com.raizlabs.android.dbflow.sql.language.ConditionGroup createPrimaryCondition(
      NewsItem model) {
    // A fresh ConditionGroup is built on each call, so one model's condition never carries over
    // into another's query.
    com.raizlabs.android.dbflow.sql.language.ConditionGroup clause = com.raizlabs.android.dbflow.sql.language.ConditionGroup.clause();
    clause.and(idColumn.is(model.id));
    return clause;
  }

  public final NewsItem newModel() {
    // Used by newInstance; the blank NewsItem gets its fields from loadFromCursor.
    return new NewsItem();
  }
}
