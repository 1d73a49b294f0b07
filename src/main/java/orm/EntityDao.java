/*
 * Makes every DAO built on it hand out EntityQuery instead of a plain greenDAO QueryBuilder, so
 * callers get the ascending orderBy shorthand without casting.
 */
package orm;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;

import query.EntityQuery;

/**
 * Base of the app's DAOs (com.pw.sqlite.dao): a greenDAO AbstractDao whose queries also sort with
 * EntityQuery.orderBy.
 */
public abstract class EntityDao<T, K> extends AbstractDao<T, K> {

    public EntityDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Covariant return, so greenDAO's own calls to queryBuilder also receive an EntityQuery.
     */
    @Override
    public EntityQuery<T> queryBuilder() {
        return new EntityQuery<>(this);
    }

    /** Updates all the given entities in one transaction. */
    public void updateAll(Iterable<T> entities) {
        // updateInTx wraps the updates in one transaction, so an exception partway rolls all of
        // them back.
        updateInTx(entities);
    }
}
