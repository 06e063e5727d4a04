// Stand-in for NeoForge 21.1's IAttachmentHolder: only what the mod and the stand-in game call.
package net.neoforged.neoforge.attachment;

/**
 * Only getData, where the game's interface also has hasData, setData and removeData.
 */
public interface IAttachmentHolder {
	/** The attachment, created from its default the first time it is asked for. */
	<T> T getData(AttachmentType<T> type);
}
