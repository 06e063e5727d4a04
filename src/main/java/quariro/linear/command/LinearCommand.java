/*
 * Builds the /linear command tree, open only to sources with permission level 2. It has three
 * branches: mode (enable, disable, reset), limits (per-player overrides and reset) and info. Each
 * executor resolves the targeted players and changes their LinearPlayerData, which it gets from
 * LinearState.data. It then sends a feedback message and returns the number of players as the
 * command result. The overrides are Optional fields, and an empty one is read as falling back to
 * the config. This is why every executor reads the effective values through LinearSettings rather
 * than the raw fields.
 */
package quariro.linear.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import quariro.linear.build.BuildMode;
import quariro.linear.build.LinearState;
import quariro.linear.data.LinearPlayerData;
import quariro.linear.data.LinearSettings;
import quariro.linear.networking.clientbound.ClientboundModeUnlockedPacket;
import quariro.linear.platform.Services;

public final class LinearCommand
{

    private LinearCommand()
    {
    }

    /**
     * Keyword accepted in place of a single mode name. It is matched case-insensitively in
     * parseModes and is offered among the suggestions.
     */
    private static final String ALL = "all";

    /**
     * Error raised by parseModes when the word matches no BuildMode. The rejected word becomes the
     * translation argument.
     */
    private static final DynamicCommandExceptionType UNKNOWN_MODE = new DynamicCommandExceptionType(
            name -> Component.translatable("commands.linear.unknown_mode", name));

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher)
    {
        // Under limits, the reset literal sits beside the targets argument. Brigadier prefers a
        // matching literal, so "limits reset" always takes the reset branch. The numeric ranges of
        // 1 to 4096 blocks, 1 to 256 distance and 1 to 64 reach equal the bounds of the server
        // config.
        dispatcher.register(Commands.literal("linear")
                .requires(source -> source.hasPermission(2))
                // Which build modes a player may use.
                .then(Commands.literal("mode")
                        .then(Commands.literal("enable")
                                .then(Commands.argument("targets", EntityArgument.players())
                                        .then(modeArgument().executes(context -> changeModes(context, true)))))
                        .then(Commands.literal("disable")
                                .then(Commands.argument("targets", EntityArgument.players())
                                        .then(modeArgument().executes(context -> changeModes(context, false)))))
                        .then(Commands.literal("reset")
                                .then(Commands.argument("targets", EntityArgument.players()).executes(LinearCommand::resetModes))))
                // Overriding individual config properties per player.
                .then(Commands.literal("limits")
                        .then(Commands.literal("reset")
                                .then(Commands.argument("targets", EntityArgument.players()).executes(LinearCommand::resetLimits))
                        )
                        .then(Commands.argument("targets", EntityArgument.players())
                                .then(Commands.literal("maxBlocks")
                                        .then(Commands.argument("value", IntegerArgumentType.integer(1, 4096))
                                                .executes(context -> setLimit(context, "maxBlocks",
                                                        data -> data.maxBlocks = Optional.of(IntegerArgumentType.getInteger(context, "value"))))))
                                .then(Commands.literal("maxDistance")
                                        .then(Commands.argument("value", DoubleArgumentType.doubleArg(1, 256))
                                                .executes(context -> setLimit(context, "maxDistance",
                                                        data -> data.maxDistance = Optional.of(DoubleArgumentType.getDouble(context, "value"))))))
                                .then(gameModeLimit("reach", DoubleArgumentType.doubleArg(1, 64), (data, context, creative) ->
                                {
                                    // The value argument lives under the survival or creative
                                    // literal built by gameModeLimit, so the same name resolves in
                                    // either branch.
                                    final double value = DoubleArgumentType.getDouble(context, "value");
                                    // The flag comes from which game mode literal was typed, not
                                    // from the target's current game mode.
                                    if (creative)
                                    {
                                        data.reachCreative = Optional.of(value);
                                    }
                                    else
                                    {
                                        data.reachSurvival = Optional.of(value);
                                    }
                                }))
                                .then(gameModeLimit("midair", BoolArgumentType.bool(), (data, context, creative) ->
                                {
                                    // Must use the bool getter because this branch was built with
                                    // BoolArgumentType, and reading it as a double would fail.
                                    final boolean value = BoolArgumentType.getBool(context, "value");
                                    if (creative)
                                    {
                                        data.midairCreative = Optional.of(value);
                                    }
                                    else
                                    {
                                        data.midairSurvival = Optional.of(value);
                                    }
                                }))))
                // Shows a player's effective settings.
                .then(Commands.literal("info")
                        .then(Commands.argument("target", EntityArgument.player())
                                .executes(LinearCommand::info))));
    }

    /**
     * A fresh builder is returned on each call because enable and disable attach different
     * executors to it.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> modeArgument()
    {
        // A word is one unquoted token. Suggestions are each mode's serialized name plus "all",
        // but any word parses here and is checked only later, in parseModes.
        return Commands.argument("mode", StringArgumentType.word())
                .suggests((context, builder) -> SharedSuggestionProvider.suggest(
                        Stream.concat(Arrays.stream(BuildMode.values()).map(BuildMode::getSerializedName), Stream.of(ALL)), builder));
    }

    /**
     * Produces "<name> survival|creative <value>". The same argument type serves both branches,
     * the setter receives the creative flag, and name is used only in the feedback message.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> gameModeLimit(final String name, final ArgumentType<?> type, final GameModeSetter setter)
    {
        return Commands.literal(name)
                .then(Commands.literal("survival").then(Commands.argument("value", type).executes(context -> setLimit(context, name, data -> setter.set(data, context, false)))))
                .then(Commands.literal("creative").then(Commands.argument("value", type).executes(context -> setLimit(context, name, data -> setter.set(data, context, true)))));
    }

    /**
     * Parses the mode argument, either a single mode or {@code all}.
     */
    private static Set<BuildMode> parseModes(final CommandContext<CommandSourceStack> context) throws CommandSyntaxException
    {
        final String name = StringArgumentType.getString(context, "mode");
        if (name.equalsIgnoreCase(ALL))
        {
            return EnumSet.allOf(BuildMode.class);
        }
        // An unknown name throws here, so the whole command fails with UNKNOWN_MODE.
        return EnumSet.of(BuildMode.byName(name).orElseThrow(() -> UNKNOWN_MODE.create(name)));
    }

    /**
     * Updates the lock state of the given modes on every targeted player.
     */
    private static int changeModes(final CommandContext<CommandSourceStack> context, final boolean enable) throws CommandSyntaxException
    {
        // Parsed before the loop, so an unknown mode aborts the command before any player's data
        // is touched.
        final Set<BuildMode> changed = parseModes(context);
        final Collection<ServerPlayer> players = EntityArgument.getPlayers(context, "targets");
        for (final ServerPlayer player : players)
        {
            final LinearPlayerData data = LinearState.data(player);
            // Starting from the effective set keeps the other, unlisted modes open.
            final Set<BuildMode> modes = EnumSet.noneOf(BuildMode.class);
            // Copied into a new EnumSet so the additions and removals below work on a mutable set
            // of this player's own.
            modes.addAll(LinearSettings.of(data).modes());
            for (final BuildMode mode : changed)
            {
                // Set.add returns true only for a newly added mode, so a packet goes out only for
                // modes the player did not have. For example, enabling all with effective modes
                // {line_1_axis, wall_2_axes} sends five packets, one for each other mode.
                if (enable && modes.add(mode))
                {
                    Services.PLATFORM.sendPacketToPlayer(new ClientboundModeUnlockedPacket(mode), player);
                }
                else if (!enable)
                {
                    // Removing a mode the player lacks does nothing, and no packet is sent for a
                    // removal.
                    modes.remove(mode);
                }
            }
            // The override is stored even when it equals the config set, so later config edits no
            // longer reach this player until mode reset.
            data.modes = Optional.of(modes);
            // A mode disabled right now snaps to whatever is left.
            if (!modes.contains(data.mode))
            {
                // data.mode.next picks the replacement from the remaining set.
                data.mode = data.mode.next(modes);
            }
        }
        // Built from the requested modes, not from what changed per player, so modes already in
        // the wanted state are still listed.
        final List<String> names = changed.stream().map(BuildMode::getSerializedName).toList();
        context.getSource().sendSuccess(() -> Component.translatable(enable ? "commands.linear.mode.enabled" : "commands.linear.mode.disabled",
                String.join(", ", names), players.size()), true);
        return players.size();
    }

    /**
     * Lets the modes of every targeted player fall back to the config again.
     */
    private static int resetModes(final CommandContext<CommandSourceStack> context) throws CommandSyntaxException
    {
        final Collection<ServerPlayer> players = EntityArgument.getPlayers(context, "targets");
        for (final ServerPlayer player : players)
        {
            final LinearPlayerData data = LinearState.data(player);
            // Clearing the override makes the config set effective again, which is why the check
            // below uses configModes.
            data.modes = Optional.empty();
            final Set<BuildMode> modes = LinearSettings.configModes();
            // Needed because a mode the player kept through an override may be missing from the
            // config set.
            if (!modes.contains(data.mode))
            {
                data.mode = data.mode.next(modes);
            }
        }
        context.getSource().sendSuccess(() -> Component.translatable("commands.linear.mode.reset", players.size()), true);
        return players.size();
    }

    /**
     * Shared by every limit setter. Each setter closes over the context to read its own value, and
     * name only fills the feedback message.
     */
    private static int setLimit(final CommandContext<CommandSourceStack> context, final String name, final Consumer<LinearPlayerData> setter) throws CommandSyntaxException
    {
        final Collection<ServerPlayer> players = EntityArgument.getPlayers(context, "targets");
        for (final ServerPlayer player : players)
        {
            // Each player's data object is changed in place by the setter.
            setter.accept(LinearState.data(player));
        }
        context.getSource().sendSuccess(() -> Component.translatable("commands.linear.limits.set", name, players.size()), true);
        return players.size();
    }

    private static int resetLimits(final CommandContext<CommandSourceStack> context) throws CommandSyntaxException
    {
        final Collection<ServerPlayer> players = EntityArgument.getPlayers(context, "targets");
        for (final ServerPlayer player : players)
        {
            // Per-player clearing is left to LinearPlayerData.resetLimits. This branch only finds
            // the players and reports the count.
            LinearState.data(player).resetLimits();
        }
        context.getSource().sendSuccess(() -> Component.translatable("commands.linear.limits.reset", players.size()), true);
        return players.size();
    }

    /**
     * Reports the effective settings of the targeted player.
     */
    private static int info(final CommandContext<CommandSourceStack> context) throws CommandSyntaxException
    {
        final ServerPlayer player = EntityArgument.getPlayer(context, "target");
        final LinearPlayerData data = LinearState.data(player);
        final LinearSettings settings = LinearSettings.of(data);
        // Joins the names with ", ". For example, {line_1_axis, wall_2_axes} gives "line_1_axis,
        // wall_2_axes", and an empty set gives "-".
        final String modes = settings.modes().stream().map(BuildMode::getSerializedName).reduce((a, b) -> a + ", " + b).orElse("-");
        // Shows the raw selected mode and building flag beside the effective settings. Broadcast
        // is false, so only the sender sees it, while the changing commands pass true.
        context.getSource().sendSuccess(() -> Component.translatable("commands.linear.info",
                player.getDisplayName(), data.building, data.mode.getSerializedName(), modes,
                settings.maxBlocks(), settings.maxDistance(), settings.reachSurvival(), settings.reachCreative(),
                settings.midairSurvival(), settings.midairCreative()), false);
        // A single target is reported, so the result is always 1.
        return 1;
    }

    /**
     * Sets a per-game-mode limit, either for survival or creative.
     */
    @FunctionalInterface
    private interface GameModeSetter
    {
        /**
         * creative is true for the creative literal. Each implementation reads "value" itself, so
         * its getter must match the argument type given to gameModeLimit.
         */
        void set(LinearPlayerData data, CommandContext<CommandSourceStack> context, boolean creative);
    }
}
