package quariro.linear.config;

/**
 * Simple config property types.
 */
public enum PropertyType
{
    /**
     * CATEGORY marks a field that holds a nested settings class instead of a plain value.
     */
    INT, DOUBLE, BOOLEAN, STRING_ARRAY, CATEGORY
}
