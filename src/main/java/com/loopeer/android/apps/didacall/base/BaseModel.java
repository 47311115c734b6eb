/*
 * Subclass entities persist themselves through DBFlow by forwarding each Model operation to the
 * ModelAdapter of their runtime class. That adapter is looked up once and cached. Each operation
 * has two forms: one lets the adapter use its default database, the other runs against a given
 * DatabaseWrapper.
 */
package com.loopeer.android.apps.didacall.base;

import com.ralmebex.model.BaseEntity;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.AsyncModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

// Entity whose persistence calls are all delegated to the DBFlow adapter of its class.
public class BaseModel extends BaseEntity implements Model {

    public enum Operation {
        SAVE,
        INSERT,
        UPDATE,
        DELETE,
        CHANGE
    }

    /**
     * Transient, so Java serialization and Gson's default settings skip the adapter;
     * getModelAdapter refills it on first use.
     */
    private transient ModelAdapter modelAdapter;

    @Override
    public void load() {
        getModelAdapter().load(this);
    }

    public void load(DatabaseWrapper wrapper) {
        getModelAdapter().load(this, wrapper);
    }

    @Override
    public void save() {
        getModelAdapter().save(this);
    }

    public void save(DatabaseWrapper wrapper) {
        getModelAdapter().save(this, wrapper);
    }

    @Override
    public void delete() {
        getModelAdapter().delete(this);
    }

    public void delete(DatabaseWrapper wrapper) {
        getModelAdapter().delete(this, wrapper);
    }

    @Override
    public void update() {
        getModelAdapter().update(this);
    }

    public void update(DatabaseWrapper wrapper) {
        getModelAdapter().update(this, wrapper);
    }

    @Override
    public long insert() {
        // Returns the adapter's insert result, while the wrapper overload below discards it.
        return getModelAdapter().insert(this);
    }

    public void insert(DatabaseWrapper wrapper) {
        getModelAdapter().insert(this, wrapper);
    }

    @Override
    public boolean exists() {
        return getModelAdapter().exists(this);
    }

    public boolean exists(DatabaseWrapper wrapper) {
        return getModelAdapter().exists(this, wrapper);
    }

    /**
     * Wraps this entity in an AsyncModel.
     */
    public AsyncModel<BaseEntity> async() {
        return new AsyncModel<>(this);
    }

    /**
     * Resolves the adapter by getClass(), so each subclass maps to its own adapter rather than
     * this base type's.
     */
    public ModelAdapter getModelAdapter() {
        if (modelAdapter == null) {
            modelAdapter = FlowManager.getModelAdapter(getClass());
        }
        return modelAdapter;
    }
}
