/*
 * Builds a config's entry list by walking its @Property fields with reflection. It recurses into
 * each CATEGORY field's object, then hands the BuiltConfig to Services.PLATFORM, whose NeoForge
 * helper loads the file at once. The live object and a freshly constructed instance of the same
 * class are walked side by side. Each entry therefore keeps the live object and field to write,
 * plus the default read from the matching field of the fresh instance.
 */
package quariro.linear.config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import quariro.linear.config.annotations.Category;
import quariro.linear.config.annotations.Config;
import quariro.linear.config.annotations.Property;
import quariro.linear.platform.Services;

/**
 * Turns an annotated config object into a BuiltConfig and hands it to the platform, which loads
 * its file.
 */
public final class ConfigLoader
{

    private ConfigLoader()
    {
    }

    public static BuiltConfig registerConfig(Object config)
    {
        List<BuiltConfig.Entry> entries = new ArrayList<>();
        // Defaults come from a fresh instance: the given object may hold the values of an earlier
        // start in the same JVM.
        walk(config, fresh(config.getClass()), List.of(), entries);
        // The file name comes from the @Config annotation on the object's class; a class without
        // it fails here with a NullPointerException.
        BuiltConfig built = new BuiltConfig(config.getClass().getAnnotation(Config.class).value(), entries);
        Services.PLATFORM.registerConfig(built);
        return built;
    }

    /** Adds an entry for each @Property field; a CATEGORY field adds its table, then its class's fields. */
    private static void walk(Object target, Object defaults, List<String> parent, List<BuiltConfig.Entry> entries)
    {
        // Only fields declared by the class itself are walked; inherited fields are not.
        for (Field field : target.getClass().getDeclaredFields())
        {
            Property property = field.getAnnotation(Property.class);
            if (property == null)
            {
                continue;
            }
            if (property.type() == PropertyType.CATEGORY)
            {
                // The table name comes from @Category on the field's type, not from the field's
                // name.
                List<String> path = append(parent, field.getType().getAnnotation(Category.class).value());
                // The category entry is added before its children, so load creates the table
                // before setting keys inside it.
                entries.add(new BuiltConfig.Entry(path, property, null, null, null));
                // Recurses with the nested live object and the nested default object under the
                // longer path.
                walk(read(field, target), read(field, defaults), path, entries);
            }
            else
            {
                // The key is the Java field name under the category path, for example building
                // then maxBlocks.
                entries.add(new BuiltConfig.Entry(append(parent, field.getName()), property, target, field, read(field, defaults)));
            }
        }
    }

    private static List<String> append(List<String> parent, String name)
    {
        List<String> path = new ArrayList<>(parent);
        path.add(name);
        // Returns an immutable copy, so a path shared by entries and by recursion cannot be
        // changed later.
        return List.copyOf(path);
    }

    private static Object read(Field field, Object owner)
    {
        try
        {
            // No setAccessible call is made, so config fields must be accessible from here;
            // otherwise this throws IllegalStateException.
            return field.get(owner);
        }
        catch (IllegalAccessException e)
        {
            throw new IllegalStateException("Cannot read config field " + field, e);
        }
    }

    private static Object fresh(Class<?> type)
    {
        try
        {
            // The config class needs a no-argument constructor, or registration stops with
            // IllegalStateException.
            return type.getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException("Cannot create " + type.getName() + " for its defaults", e);
        }
    }
}
