// Stand-in for greenDAO 2.2 de.greenrobot.dao.Property; hands on to the served org.greenrobot:greendao 3.3.0
// org.greenrobot.greendao.Property, giving its conditions this package's WhereCondition type.
package de.greenrobot.dao;

import de.greenrobot.dao.query.WhereCondition;

import java.util.Collection;

/**
 * Meta data of an entity property (column): used for DaoConfig and to build query conditions.
 */
public class Property extends org.greenrobot.greendao.Property {

    /**
     * Only eq, like, in and isNotNull give this package's WhereCondition. Other conditions, such
     * as gt or between, come from the served Property with its own condition type, unlike greenDAO
     * 2.2.
     */
    public Property(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        super(ordinal, type, name, primaryKey, columnName);
    }

    /** Creates an "equal ('=')" condition for this property. */
    @Override
    public WhereCondition eq(Object value) {
        return new WhereCondition.Served(super.eq(value));
    }

    /** Creates an "LIKE" condition for this property. */
    @Override
    public WhereCondition like(String value) {
        return new WhereCondition.Served(super.like(value));
    }

    /** Creates an "IN (..., ..., ...)" condition for this property. */
    @Override
    public WhereCondition in(Collection<?> inValues) {
        return new WhereCondition.Served(super.in(inValues));
    }

    /** Creates an "IS NOT NULL" condition for this property. */
    @Override
    public WhereCondition isNotNull() {
        return new WhereCondition.Served(super.isNotNull());
    }
}
