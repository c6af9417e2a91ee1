// Stand-in for DBFlow's ConditionQueryBuilder under its shrunk name, because DBFlow is not served:
// the conditions on one table, joined with AND, with their values as parameters.
package com.raizlabs.android.dbflow.d.a;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class c_2<M> {
    private final Class<M> table;
    private final List<b_2> conditions = new ArrayList<>();

    public c_2(Class<M> table, b_2... conditions) {
        this.table = table;
        this.conditions.addAll(Arrays.asList(conditions));
    }

    public c_2<M> and(b_2 condition) {
        conditions.add(condition);
        return this;
    }

    public Class<M> table() {
        return table;
    }

    /** "`a`=? AND `b`=?", or null without conditions */
    public String sql() {
        if (conditions.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (b_2 condition : conditions) {
            if (sb.length() > 0) {
                sb.append(" AND ");
            }
            sb.append(condition.sql());
        }
        return sb.toString();
    }

    public String[] arguments() {
        String[] args = new String[conditions.size()];
        for (int k = 0; k < args.length; k++) {
            args[k] = conditions.get(k).argument();
        }
        return args;
    }
}
