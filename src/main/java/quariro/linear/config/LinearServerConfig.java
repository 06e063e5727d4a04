/*
 * Holds the server-side building rules under the linear-server config name, grouped in one
 * Building category whose field initializers give the defaults. The bounds on maxBlocks,
 * maxDistance and both reach values match the ranges that /linear limits accepts for per-player
 * overrides. enabledModes is the base set that /linear mode reset falls back to.
 */
package quariro.linear.config;

import quariro.linear.config.annotations.Category;
import quariro.linear.config.annotations.Config;
import quariro.linear.config.annotations.Property;

/**
 * Everything that decides what may be built.
 */
@Config("linear-server")
public class LinearServerConfig
{

    @Property(type = PropertyType.CATEGORY, description = "Building settings")
    public Building building = new Building();

    @Category("building")
    public static class Building
    {

        @Property(type = PropertyType.INT, min = 1, max = 4096, description = "Most blocks placed in one line (survival only)")
        public int maxBlocks = 128;

        @Property(type = PropertyType.DOUBLE, minD = 1, maxD = 256, description = "Furthest a placed block may be from the player (survival only)")
        public double maxDistance = 20.0;

        /**
         * Reach and midair come in survival and creative pairs, matching the survival and creative
         * literals of the limits command.
         */
        @Property(type = PropertyType.DOUBLE, minD = 1, maxD = 64, description = "How far away a line can be started or ended, in survival")
        public double reachSurvival = 5.0;

        @Property(type = PropertyType.DOUBLE, minD = 1, maxD = 64, description = "How far away a line can be started or ended, in creative")
        public double reachCreative = 16.0;

        @Property(type = PropertyType.BOOLEAN, description = "Whether a line can end in midair, in survival")
        public boolean midairSurvival = false;

        @Property(type = PropertyType.BOOLEAN, description = "Whether a line can end in midair, in creative")
        public boolean midairCreative = true;

        /**
         * Entries are serialized build mode names, and the default lists every name that the
         * description offers.
         */
        @Property(type = PropertyType.STRING_ARRAY, description = "Build modes every player has. Others can be given per player with /linear mode enable. Possible: line_3_axes, line_2_axes, line_1_axis, wall_3_axes, wall_2_axes, circle_2_axes, sphere_3_axes")
        public String[] enabledModes = new String[]{"line_3_axes", "line_2_axes", "line_1_axis", "wall_3_axes", "wall_2_axes", "circle_2_axes", "sphere_3_axes"};

        /**
         * Switches between allowing only the whitelist tag and allowing everything except the
         * blacklist tag; it does not combine the two.
         */
        @Property(type = PropertyType.BOOLEAN, description = "Only allow blocks in the #linear:whitelist item tag, instead of all but those in #linear:blacklist")
        public boolean useWhitelist = false;
    }
}
