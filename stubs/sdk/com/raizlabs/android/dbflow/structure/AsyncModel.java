// Stand-in for DBFlow's AsyncModel: wraps a model.
package com.raizlabs.android.dbflow.structure;

public class AsyncModel<TModel> {
  private final TModel model;

  public AsyncModel(TModel model) {
    this.model = model;
  }
}
