// Stand-in for DBFlow's FlowManager: opens the database and holds the model adapters by model class.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashMap;
import java.util.Map;

public class FlowManager {
  private static Context context;
  private static DatabaseDefinition database;
  private static final Map<Class<?>, ModelAdapter<?>> adapters = new HashMap<>();

  /**
   * Opens the database of this application and registers an adapter of each class given (each with
   * a (DatabaseHolder, DatabaseDefinition) constructor), creating its table if missing. Repeated
   * calls with the same application add only new adapters.
   */
  @SafeVarargs
  public static synchronized void init(Context context, Class<? extends ModelAdapter>... adapterClasses) {
    Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    if (FlowManager.context != app) {
      FlowManager.context = app;
      database = new DatabaseDefinition(app);
      adapters.clear();
    }
    try {
      for (Class<? extends ModelAdapter> adapterClass : adapterClasses) {
        ModelAdapter<?> adapter = adapterClass.getConstructor(DatabaseHolder.class, DatabaseDefinition.class)
            .newInstance(new DatabaseHolder(), database);
        if (adapters.containsKey(adapter.getModelClass())) continue;
        // Each new adapter's table is created here on the shared connection; the real library
        // finds its generated adapters itself and creates tables when the database opens.
        database.getWritableDatabase().database.execSQL(adapter.getCreationQuery());
        adapters.put(adapter.getModelClass(), adapter);
      }
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException(e);
    }
  }

  public static DatabaseWrapper getWritableDatabase() {
    if (database == null) throw new IllegalStateException("FlowManager.init was not called");
    return database.getWritableDatabase();
  }

  @SuppressWarnings("unchecked")
  public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
    ModelAdapter<T> adapter = (ModelAdapter<T>) adapters.get(modelClass);
    if (adapter == null) throw new IllegalArgumentException("No model adapter registered for " + modelClass);
    return adapter;
  }
}
