package quariro.linear.config.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import quariro.linear.config.PropertyType;

/**
 * Read reflectively from fields. min and max bound int properties, and minD and maxD bound double
 * properties.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Property
{
	/** The property type (either a simple Java type or a predefined categorized one) */
	PropertyType type();
	
	/** A description of this property */
	String description();
	
	/** The mininum value */
	int min() default Integer.MIN_VALUE;
	
	/** The maximum value */
	int max() default Integer.MAX_VALUE;
	
	/** The mininum double value */
	double minD() default Double.MIN_VALUE;
	
	/** The maximum double value */
	double maxD() default Double.MAX_VALUE;
}
