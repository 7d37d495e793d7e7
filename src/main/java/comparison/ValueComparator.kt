package comparison

/**
 * Natural order of two values that may be null; null sorts first. The language sheet uses kind 12
 * to order display names.
 */
class ValueComparator(val kind: Int) : Comparator<Comparable<*>?> {
    override fun compare(first: Comparable<*>?, second: Comparable<*>?): Int = compareValues(first, second)
}
