// Stand-in for greenDAO 2.2 de.greenrobot.dao.query.DeleteQuery; hands on to the served
// org.greenrobot:greendao 3.3.0 org.greenrobot.greendao.query.DeleteQuery.
package de.greenrobot.dao.query;

/**
 * A repeatable query for deleting entities. Like the served one, it may only be run in the thread
 * that built it.
 */
public class DeleteQuery<T> {

    private final org.greenrobot.greendao.query.DeleteQuery<T> query;

    DeleteQuery(org.greenrobot.greendao.query.DeleteQuery<T> query) {
        this.query = query;
    }

    /**
     * Deletes all matching entities without detaching them from the identity scope (aka session/cache).
     */
    public void executeDeleteWithoutDetachingEntities() {
        query.executeDeleteWithoutDetachingEntities();
    }
}
