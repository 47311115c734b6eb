package com.loopeer.android.apps.didacall.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.e.b.v;

/**
 * Maps NewsItem to the `News` table. Only id (the primary key) and isRead are stored, so title,
 * url and the other fields are not kept in the table.
 */
public final class NewsAdapter2 extends com.raizlabs.android.dbflow.f.i {

  public static final com.raizlabs.android.dbflow.e.b.a.j<String> idColumn =
      new com.raizlabs.android.dbflow.e.b.a.j<String>((Class<?>) NewsItem.class, "id");

  public static final com.raizlabs.android.dbflow.e.b.a.j<Boolean> isReadColumn =
      new com.raizlabs.android.dbflow.e.b.a.j<Boolean>((Class<?>) NewsItem.class, "isRead");

  public static final com.raizlabs.android.dbflow.e.b.a.f_2[] allColumns = {idColumn, isReadColumn};

  @Override
  public com.raizlabs.android.dbflow.e.b.g a(Object model) {
    return createPrimaryCondition((NewsItem) model);
  }

  @Override
  public void a(ContentValues contentValues, Object model) {
    putValues(contentValues, (NewsItem) model);
  }

  @Override
  public void a(Cursor cursor, Object model) {
    loadFromCursor(cursor, (NewsItem) model);
  }

  @Override
  public void a(com.raizlabs.android.dbflow.f.b.f_2 statement, Object model) {
    bindStatement(statement, (NewsItem) model);
  }

  @Override
  public void a(com.raizlabs.android.dbflow.f.b.f_2 statement, Object model, int start) {
    bindStatementAt(statement, (NewsItem) model, start);
  }

  @Override
  public boolean a(Object model, com.raizlabs.android.dbflow.f.b.g wrapper) {
    return deleteRecord((NewsItem) model, wrapper);
  }

  @Override
  public void b(ContentValues contentValues, Object model) {
    putValuesCopy(contentValues, (NewsItem) model);
  }

  @Override
  public Object h() {
    return newModel();
  }

  /**
   * holderDefinition is accepted but never used.
   */
  public NewsAdapter2(com.raizlabs.android.dbflow.config.d_2 holderDefinition,
      com.raizlabs.android.dbflow.config.c_2 databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<NewsItem> a() {
    return NewsItem.class;
  }

  @Override
  public final String b() {
    return "`News`";
  }

  @Override
  public final com.raizlabs.android.dbflow.e.b.a.a_2 a(String name) {
    // Cases compare against back-quoted column names. Any other name throws
    // IllegalArgumentException.
    switch (com.raizlabs.android.dbflow.e.d_2.f(name)) {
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
  public final com.raizlabs.android.dbflow.e.b.a.f_2[] c() {
    return allColumns;
  }

  /**
   * isRead is stored as 1 or 0.
   */
  public final void putValues(ContentValues contentValues, NewsItem model) {
    contentValues.put("id", model.id != null ? model.id : null);
    contentValues.put("isRead", model.isRead ? 1 : 0);
  }

  public final void putValuesCopy(ContentValues contentValues, NewsItem model) {
    putValues(contentValues, model);
  }

  /**
   * Slots follow the INSERT column order: id at start+1, isRead at start+2. The null-id branch
   * passes no value.
   */
  public final void bindStatementAt(com.raizlabs.android.dbflow.f.b.f_2 statement, NewsItem model, int start) {
    if (model.id != null) {
      statement.a(start + 1, model.id);
    } else {
      statement.a(start + 1);
    }
    statement.a(start + 2, model.isRead ? 1L : 0L);
  }

  public final void bindStatement(com.raizlabs.android.dbflow.f.b.f_2 statement, NewsItem model) {
    bindStatementAt(statement, model, 0);
  }

  @Override
  public final String d() {
    return "INSERT INTO `News`(`id`,`isRead`) VALUES (?,?)";
  }

  /**
   * Same text as d().
   */
  @Override
  public final String e() {
    return "INSERT INTO `News`(`id`,`isRead`) VALUES (?,?)";
  }

  @Override
  public final String f() {
    return "CREATE TABLE IF NOT EXISTS `News`(`id` TEXT,`isRead` INTEGER, PRIMARY KEY(`id`));";
  }

  /**
   * A missing column or NULL gives id null and isRead false. isRead is true only when the stored
   * int is exactly 1.
   */
  public final void loadFromCursor(Cursor cursor, NewsItem model) {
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

  public final boolean deleteRecord(NewsItem model,
      com.raizlabs.android.dbflow.f.b.g wrapper) {
    return v.b()
        .a(NewsItem.class)
        .a(new com.raizlabs.android.dbflow.e.b.u[]{createPrimaryCondition(model)})
        .e(wrapper);
  }

  /**
   * Matches on id alone, so rows are found, deleted and replaced by id.
   */
  public final com.raizlabs.android.dbflow.e.b.g createPrimaryCondition(
      NewsItem model) {
    com.raizlabs.android.dbflow.e.b.g clause = com.raizlabs.android.dbflow.e.b.g.i();
    clause.c(idColumn.c(model.id));
    return clause;
  }

  public final NewsItem newModel() {
    return new NewsItem();
  }
}
