/*
 * Adds to greenDAO's QueryBuilder an orderBy that forwards to orderAsc and returns this
 * EntityQuery, so chained calls keep the subclass type.
 */
package query;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Query over one DAO's table (greenDAO QueryBuilder); orderBy sorts ascending.
 */
public class EntityQuery<T> extends QueryBuilder<T> {

    public EntityQuery(AbstractDao<T, ?> dao) {
        super(dao);
    }

    public EntityQuery<T> orderBy(Property... properties) {
        orderAsc(properties);
        return this;
    }
}
