package com.loopeer.android.apps.didacall.base;

import com.ralmebex.model.BaseEntity;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.f.a_2;
import com.raizlabs.android.dbflow.f.b.g;
import com.raizlabs.android.dbflow.f.h;
import com.raizlabs.android.dbflow.f.i;

// Entity whose persistence calls are all delegated to the DBFlow adapter of its class.
public class BaseModel extends BaseEntity implements h {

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
    private transient i modelAdapter;

    @Override
    public void a() {
        getModelAdapter().j(this);
    }

    public void saveWith(g conditionGroup) {
        getModelAdapter().h(this, conditionGroup);
    }

    @Override
    public void b() {
        getModelAdapter().a_(this);
    }

    public void insertWith(g conditionGroup) {
        getModelAdapter().b(this, conditionGroup);
    }

    @Override
    public void c() {
        getModelAdapter().e(this);
    }

    public void updateWith(g conditionGroup) {
        getModelAdapter().e(this, conditionGroup);
    }

    @Override
    public void d() {
        getModelAdapter().d(this);
    }

    public void deleteWith(g conditionGroup) {
        getModelAdapter().d(this, conditionGroup);
    }

    @Override
    public long e() {
        return getModelAdapter().c(this);
    }

    public void changeWith(g conditionGroup) {
        getModelAdapter().c(this, conditionGroup);
    }

    @Override
    public boolean f() {
        return getModelAdapter().b(this);
    }

    public boolean existsWith(g conditionGroup) {
        return getModelAdapter().a(this, conditionGroup);
    }

    /**
     * Builds a condition wrapped around this entity.
     */
    public a_2<BaseEntity> newCondition() {
        return new a_2<>(this);
    }

    /**
     * Looks up the adapter by runtime class, so each subclass gets its own adapter, not
     * BaseModel's.
     */
    public i getModelAdapter() {
        if (modelAdapter == null) {
            modelAdapter = FlowManager.j(getClass());
        }
        return modelAdapter;
    }
}
