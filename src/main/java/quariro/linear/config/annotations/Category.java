/*
 * Marks a type with a category name, kept at runtime so it can be read by reflection.
 */
package quariro.linear.config.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Category
{
    /** The name of this category */
    String value();
}
