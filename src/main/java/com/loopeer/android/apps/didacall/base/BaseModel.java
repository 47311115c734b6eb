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
     * Transient so serialization skips it; it is fetched lazily and cached per instance.
     */
    private transient ModelAdapter modelAdapter;

    @Override
    public void load() {
        getModelAdapter().load(this);
    }

    public void saveWith(DatabaseWrapper conditionGroup) {
        getModelAdapter().load(this, conditionGroup);
    }

    @Override
    public void save() {
        getModelAdapter().save(this);
    }

    public void insertWith(DatabaseWrapper conditionGroup) {
        getModelAdapter().save(this, conditionGroup);
    }

    @Override
    public void delete() {
        getModelAdapter().delete(this);
    }

    public void updateWith(DatabaseWrapper conditionGroup) {
        getModelAdapter().delete(this, conditionGroup);
    }

    @Override
    public void update() {
        getModelAdapter().update(this);
    }

    public void deleteWith(DatabaseWrapper conditionGroup) {
        getModelAdapter().update(this, conditionGroup);
    }

    @Override
    public long insert() {
        return getModelAdapter().insert(this);
    }

    public void changeWith(DatabaseWrapper conditionGroup) {
        getModelAdapter().insert(this, conditionGroup);
    }

    @Override
    public boolean exists() {
        return getModelAdapter().exists(this);
    }

    public boolean existsWith(DatabaseWrapper conditionGroup) {
        return getModelAdapter().exists(this, conditionGroup);
    }

    /**
     * Builds a condition wrapped around this entity.
     */
    public AsyncModel<BaseEntity> newCondition() {
        return new AsyncModel<>(this);
    }

    /**
     * Looks up the adapter by runtime class, so each subclass gets its own adapter, not
     * BaseModel's.
     */
    public ModelAdapter getModelAdapter() {
        if (modelAdapter == null) {
            modelAdapter = FlowManager.getModelAdapter(getClass());
        }
        return modelAdapter;
    }
}
