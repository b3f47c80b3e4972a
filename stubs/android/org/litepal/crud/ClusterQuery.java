/*
 * Stand-in for LitePal 1.x (org.litepal), which no registry serves: crud.ClusterQuery, the query
 * DataSupport.where(...) starts; find(Class) returns the matching rows as model objects.
 */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    private final String[] mConditions;

    ClusterQuery(String[] conditions) {
        mConditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.find(modelClass, mConditions);
    }
}
