// Stand-in for Minecraft 1.21.1's Entity: only what the mod and the stand-in game call.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.attachment.IAttachmentSerializer;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class Entity implements IAttachmentHolder {
	private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
	private final String name;
	private final Level level;
	private Vec3 position = Vec3.ZERO;
	private float xRot;
	private float yRot;
	private boolean shiftKeyDown;

	protected Entity(Level level, String name) {
		this.level = level;
		this.name = name;
	}

	public Level level() {
		return level;
	}

	/**
	 * Always the given name, where the game uses a UUID string for entities that are not players.
	 */
	public String getScoreboardName() {
		return name;
	}

	/**
	 * A plain literal, without the team formatting and hover text the game adds.
	 */
	public Component getDisplayName() {
		return Component.literal(name);
	}

	public Vec3 position() {
		return position;
	}

	public void setPos(double x, double y, double z) {
		position = new Vec3(x, y, z);
	}

	public float getXRot() {
		return xRot;
	}

	public float getYRot() {
		return yRot;
	}

	/** Turns the eyes towards the target. */
	public void lookAt(Vec3 target) {
		Vec3 d = target.subtract(getEyePosition());
		yRot = (float) Math.toDegrees(Math.atan2(d.z, d.x)) - 90.0F;
		xRot = (float) -Math.toDegrees(Math.atan2(d.y, Math.sqrt(d.x * d.x + d.z * d.z)));
	}

	public boolean isShiftKeyDown() {
		return shiftKeyDown;
	}

	public void setShiftKeyDown(boolean shiftKeyDown) {
		this.shiftKeyDown = shiftKeyDown;
	}

	/**
	 * Eye height is fixed at 1.62, a standing player's, where the game takes it from the entity's
	 * type and pose.
	 */
	public Vec3 getEyePosition() {
		return position().add(0, 1.62, 0);
	}

	public Vec3 getLookAngle() {
		return Vec3.directionFromRotation(getXRot(), getYRot());
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getData(AttachmentType<T> type) {
		return (T) attachments.computeIfAbsent(type, t -> t.defaultValue());
	}

	/** The serializable attachments, by their registry name. */
	public CompoundTag serializeAttachments(HolderLookup.Provider provider) {
		CompoundTag tag = new CompoundTag();
		attachments.forEach((type, value) -> {
			Tag written = write(type, value, provider);
			if (written != null) {
				tag.put(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString(), written);
			}
		});
		return tag;
	}

	public void deserializeAttachments(HolderLookup.Provider provider, CompoundTag tag) {
		for (String key : tag.getAllKeys()) {
			AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(key));
			if (type != null && type.serializer() != null) {
				attachments.put(type, read(type.serializer(), tag.get(key), provider));
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> Tag write(AttachmentType<T> type, Object value, HolderLookup.Provider provider) {
		return type.serializer() == null ? null : type.serializer().write((T) value, provider);
	}

	@SuppressWarnings("unchecked")
	private <S extends Tag, T> T read(IAttachmentSerializer<S, T> serializer, Tag tag, HolderLookup.Provider provider) {
		return serializer.read(this, (S) tag, provider);
	}
}
