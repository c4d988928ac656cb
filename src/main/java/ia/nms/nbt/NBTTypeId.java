package ia.nms.nbt;

import dev.lone.LoneLibs.nbt.nbtapi.NBTType;

/** The kinds of tag a list holds, as NCompound.getList and getOrCreateList ask for them. */
public final class NBTTypeId {
    public static final NBTType Compound = NBTType.NBTTagCompound;
    public static final NBTType String = NBTType.NBTTagString;

    private NBTTypeId() {
    }
}
