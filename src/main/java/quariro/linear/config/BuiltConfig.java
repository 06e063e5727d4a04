/*
 * Holds one config file's entries in the order ConfigLoader produced them and applies them in
 * load. Each property's value is read from the TOML file, passed through value, stored into its
 * Java field and written back to the file, so the saved file lists every property with its comment
 * and the value in use. Category entries come before the properties inside them, so their tables
 * exist first. A missing, wrongly typed or out-of-range value falls back to the entry's default or
 * is clamped.
 */
package quariro.linear.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import quariro.linear.config.annotations.Property;

/**
 * A config object's properties, ready to be loaded from and written back to {@code <name>.toml}.
 */
public final class BuiltConfig
{

    /**
     * A property at its TOML path. A CATEGORY entry only names a table and has no target, field
     * or default.
     */
    record Entry(List<String> path, Property property, Object target, Field field, Object fallback)
    {
    }

    private final String name;
    private final List<Entry> entries;

    BuiltConfig(String name, List<Entry> entries)
    {
        this.name = name;
        this.entries = entries;
    }

    /**
     * Reads the file in the directory into the config object, then writes it back with every
     * property, its comment and the value in use.
     */
    public void load(Path directory)
    {
        try
        {
            // The directory is created first, so the file can be written even on a first start.
            Files.createDirectories(directory);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        // preserveInsertionOrder keeps the written keys in the order they are set below, which is
        // the entry order.
        try (CommentedFileConfig file = CommentedFileConfig.builder(directory.resolve(name + ".toml"))
                .sync().preserveInsertionOrder().build())
        {
            file.load();
            for (Entry entry : entries)
            {
                if (entry.property().type() == PropertyType.CATEGORY)
                {
                    // A category that is missing or not a table starts empty.
                    if (!(file.get(entry.path()) instanceof CommentedConfig))
                    {
                        file.set(entry.path(), file.createSubConfig());
                    }
                }
                else
                {
                    Object value = value(entry.property(), file.get(entry.path()), entry.fallback());
                    // STRING_ARRAY fields hold a String[] while the file holds a list, so only the
                    // field receives the array form.
                    entry.field().set(entry.target(), value instanceof List<?> list ? list.toArray(new String[0]) : value);
                    // Writing the checked value back replaces bad input in the file; maxBlocks =
                    // 99999 is saved as 4096 in serverConfigLoadsClampedAndSkipsUnknownModes.
                    file.set(entry.path(), value);
                }
                // The comment is set on every load, so a comment edited in the file is replaced by
                // the property's description.
                file.setComment(entry.path(), entry.property().description());
            }
            file.save();
        }
        catch (IllegalAccessException e)
        {
            throw new IllegalStateException("Cannot set a field of config " + name, e);
        }
    }

    /**
     * The file's value when it has the property's type, numbers kept within their bounds;
     * otherwise the default. A string array is a list here, as in the file.
     */
    private static Object value(Property property, Object raw, Object fallback)
    {
        return switch (property.type())
        {
            // Accepts Integer or Long and clamps the value as a long before the int cast, so 99999
            // with a max of 4096 becomes 4096. Any other type, such as a decimal, uses the
            // default.
            case INT -> raw instanceof Integer || raw instanceof Long
                    ? (int) Math.max(property.min(), Math.min(property.max(), ((Number) raw).longValue()))
                    : fallback;
            // Any Number is accepted, whole numbers included; 0.5 with a minimum of 1.0 becomes
            // 1.0.
            case DOUBLE -> raw instanceof Number number
                    ? Math.max(property.minD(), Math.min(property.maxD(), number.doubleValue()))
                    : fallback;
            case BOOLEAN -> raw instanceof Boolean ? raw : fallback;
            // A list is kept only when every element is a string; one non-string element replaces
            // the whole list with the default. Unknown names such as "bogus" are still strings and
            // are kept here.
            case STRING_ARRAY -> raw instanceof List<?> list && list.stream().allMatch(String.class::isInstance)
                    ? List.copyOf(list)
                    : List.of((String[]) fallback);
            // Never reached from load, which handles categories before calling value.
            case CATEGORY -> throw new IllegalArgumentException("A category has no value");
        };
    }
}
