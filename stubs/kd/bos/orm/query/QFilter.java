/*
 * Stand-in of the host platform's query filter, which cannot be had here. It holds one condition
 * ("=" or "in") on a field, a dotted name reading through a reference, and the conditions joined to
 * it with and(); the in-memory store asks test() of each row. Values compare as the platform's do:
 * numbers by value, also against strings of digits, true/false as 1/0, and a reference by its id.
 */
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;

    private final String compareType;

    private final Object value;

    private final List<QFilter> andFilters = new ArrayList<>();

    public QFilter(String property, String compareType, Object value) {
        this.property = property;
        this.compareType = compareType.trim().toLowerCase();
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        andFilters.add(filter);
        return this;
    }

    /** The stand-in's own: whether a stored row meets this condition and every one joined to it. */
    public boolean test(DynamicObject row) {
        Object actual = row.get(property);
        boolean matches;
        if ("=".equals(compareType)) {
            matches = same(actual, value);
        } else if ("in".equals(compareType)) {
            Collection<?> candidates = value instanceof Object[] ? Arrays.asList((Object[]) value) : (Collection<?>) value;
            matches = candidates.stream().anyMatch(candidate -> same(actual, candidate));
        } else {
            throw new UnsupportedOperationException("compare type not in this stand-in: " + compareType);
        }
        return matches && andFilters.stream().allMatch(filter -> filter.test(row));
    }

    private static boolean same(Object left, Object right) {
        Object plainLeft = plain(left);
        Object plainRight = plain(right);
        if (plainLeft == null || plainRight == null) {
            return plainLeft == plainRight;
        }
        BigDecimal leftNumber = number(plainLeft);
        BigDecimal rightNumber = number(plainRight);
        if (leftNumber != null && rightNumber != null) {
            return leftNumber.compareTo(rightNumber) == 0;
        }
        return plainLeft.toString().equals(plainRight.toString());
    }

    private static Object plain(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        return value instanceof DynamicObject ? ((DynamicObject) value).get("id") : value;
    }

    private static BigDecimal number(Object value) {
        String text = value.toString().trim();
        return (value instanceof Number || text.matches("-?\\d+(\\.\\d+)?")) ? new BigDecimal(text) : null;
    }
}
