// Stand-in for greenDAO 2.2 de.greenrobot.dao.query.WhereCondition; it is the served org.greenrobot:greendao
// 3.3.0 interface org.greenrobot.greendao.query.WhereCondition under the old name.
package de.greenrobot.dao.query;

import java.util.List;

/**
 * Internal interface to model WHERE conditions used in queries. Use the Property objects in the
 * DAO classes to create new conditions.
 */
public interface WhereCondition extends org.greenrobot.greendao.query.WhereCondition {

    /**
     * A condition built by the served library, carried under this type.
     */
    final class Served implements WhereCondition {
        private final org.greenrobot.greendao.query.WhereCondition condition;

        public Served(org.greenrobot.greendao.query.WhereCondition condition) {
            this.condition = condition;
        }

        @Override
        public void appendTo(StringBuilder builder, String tableAlias) {
            condition.appendTo(builder, tableAlias);
        }

        @Override
        public void appendValuesTo(List<Object> values) {
            condition.appendValuesTo(values);
        }
    }
}
