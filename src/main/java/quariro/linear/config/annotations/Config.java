/*
 * Marks a type with a config file name, kept at runtime so reflection can read it.
 */
package quariro.linear.config.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Config
{
	/** The file name of this config */
	String value();
}
