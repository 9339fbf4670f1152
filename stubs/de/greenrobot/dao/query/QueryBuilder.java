// Stand-in for greenDAO 2.2 de.greenrobot.dao.query.QueryBuilder; hands on to the served
// org.greenrobot:greendao 3.3.0 org.greenrobot.greendao.query.QueryBuilder.
package de.greenrobot.dao.query;

import de.greenrobot.dao.Property;

import org.greenrobot.greendao.query.Query;

import java.util.List;

/**
 * Builds custom entity queries using constraints and parameters and without SQL (QueryBuilder
 * creates SQL for you). Obtain it from AbstractDao.queryBuilder().
 */
public class QueryBuilder<T> {

    /** Set to true to debug the SQL. */
    public static boolean LOG_SQL;

    /** Set to see the given values. */
    public static boolean LOG_VALUES;

    private final org.greenrobot.greendao.query.QueryBuilder<T> builder;

    /** Wraps the served builder of one DAO (made by AbstractDao.queryBuilder()). */
    public QueryBuilder(org.greenrobot.greendao.query.QueryBuilder<T> builder) {
        this.builder = builder;
    }

    /** Adds the given conditions to the where clause using a logical AND. */
    public QueryBuilder<T> where(WhereCondition cond, WhereCondition... condMore) {
        builder.where(cond, condMore);
        return this;
    }

    /** Adds the given conditions to the where clause using a logical OR. */
    public QueryBuilder<T> whereOr(WhereCondition cond1, WhereCondition cond2, WhereCondition... condMore) {
        builder.whereOr(cond1, cond2, condMore);
        return this;
    }

    /** Adds the given properties to the ORDER BY section using descending order. */
    public QueryBuilder<T> orderDesc(Property... properties) {
        builder.orderDesc(properties);
        return this;
    }

    /** Adds the given raw SQL string to the ORDER BY section. */
    public QueryBuilder<T> orderRaw(String rawOrder) {
        builder.orderRaw(rawOrder);
        return this;
    }

    /** Limits the number of results returned by queries. */
    public QueryBuilder<T> limit(int limit) {
        builder.limit(limit);
        return this;
    }

    /** Sets the offset for query results in combination with limit(int). */
    public QueryBuilder<T> offset(int offset) {
        builder.offset(offset);
        return this;
    }

    /** Builds a reusable query object (Query objects can be executed more efficiently). */
    public Query<T> build() {
        return served().build();
    }

    /** Builds a reusable query object for deletion. */
    public DeleteQuery<T> buildDelete() {
        return new DeleteQuery<T>(served().buildDelete());
    }

    /** Shorthand for build().list(). */
    public List<T> list() {
        return served().list();
    }

    /** Shorthand for build().unique(); null if nothing matches. */
    public T unique() {
        return served().unique();
    }

    /** Shorthand for buildCount().count(). */
    public long count() {
        return served().count();
    }

    /** The served builder, with this class's log switches passed on before it builds SQL. */
    private org.greenrobot.greendao.query.QueryBuilder<T> served() {
        // Unlike greenDAO, where LOG_SQL and LOG_VALUES are read whenever SQL is built, here they
        // only reach the served builder's static flags when copied on build, buildDelete, list,
        // unique or count, overwriting any value set there directly.
        org.greenrobot.greendao.query.QueryBuilder.LOG_SQL = LOG_SQL;
        org.greenrobot.greendao.query.QueryBuilder.LOG_VALUES = LOG_VALUES;
        return builder;
    }
}
