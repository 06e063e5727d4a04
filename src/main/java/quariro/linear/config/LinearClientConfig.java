/*
 * Holds the client-side display options under the linear-client config name, nested in one Display
 * category. The annotations give each field's type, bounds and description, and the field
 * initializers give the defaults.
 */
package quariro.linear.config;

import quariro.linear.config.annotations.Category;
import quariro.linear.config.annotations.Config;
import quariro.linear.config.annotations.Property;

/**
 * Client-only settings.
 */
@Config("linear-client")
public class LinearClientConfig
{

    @Property(type = PropertyType.CATEGORY, description = "Display settings")
    public Display display = new Display();

    @Category("display")
    public static class Display
    {

        @Property(type = PropertyType.BOOLEAN, description = "Hide the build mode indicator")
        public boolean hideIndicator = false;

        /**
         * Both indicator offsets are bounded to 0 through 10000 by their annotations and default
         * to 4.
         */
        @Property(type = PropertyType.INT, min = 0, max = 10000, description = "Build mode indicator: distance from the left edge of the screen")
        public int indicatorX = 4;

        @Property(type = PropertyType.INT, min = 0, max = 10000, description = "Build mode indicator: distance from the bottom edge of the screen")
        public int indicatorY = 4;

        @Property(type = PropertyType.BOOLEAN, description = "Outline the end of a line in blue while dragging")
        public boolean endHighlight = true;
    }
}
