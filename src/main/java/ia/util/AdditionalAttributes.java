/*
 * Holds optional per-block attribute values (an Inventory, several ints, two booleans and a
 * string) as a serializable message whose wire form is handled by AdditionalAttributesSchema. Each
 * field owns one bit of presentFlags. Its setter stores the value and sets the bit, its clear
 * method resets both, its has method tests the bit, and its getter returns null, 0 or false while
 * the bit is clear. The schema reads and writes the fields and bits directly, so the bit numbers
 * here and in the schema must agree. equals, hashCode and toString build on the same fields.
 */
package ia.util;

import ia.sh.io.protostuff.Message;
import ia.sh.io.protostuff.Schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class AdditionalAttributes implements Message {
   /**
    * Fields are package-private so AdditionalAttributesSchema can assign them during decoding
    * without going through the setters.
    */
   Inventory inventory;
   int cropSeedId;
   boolean isLiquid;
   int realBiomeId;
   String song;
   int instrument;
   int fireAge;
   boolean isOtherPluginCustomBlock;
   /**
    * Bit mask of set fields: 1 inventory, 2 cropSeedId, 4 isLiquid, 8 realBiomeId, 16 song, 32
    * instrument, 64 fireAge, 128 isOtherPluginCustomBlock. A field whose bit is clear is neither
    * returned by its getter nor written by the schema.
    */
   int presentFlags;

   public static final Schema schema = AdditionalAttributesSchema.instance;

   /**
    * Returns the same object unchanged; both createDefault and the schema's end-of-message branch
    * pass through it.
    */
   final AdditionalAttributes asDefaultInstance() {
      return this;
   }

   public static AdditionalAttributes createDefault() {
      return createInstance(true);
   }

   /**
    * Either branch yields a fresh instance with every flag clear, since asDefaultInstance changes
    * nothing.
    */
   public static AdditionalAttributes createInstance(boolean defaultInstance) {
      return (defaultInstance ? (new AdditionalAttributes()).asDefaultInstance() : new AdditionalAttributes());
   }

    public Inventory getInventory() {
        // A stored value is hidden while bit 1 is clear, so an inventory assigned straight to the
        // field without the bit reads back as null.
        if ((presentFlags & 1) == 0) {
            return null;
        }

        return inventory;
    }

    public AdditionalAttributes setInventory(Inventory inventory) {
        this.inventory = inventory;
        // Setting null still sets the bit, so hasInventory becomes true while getInventory returns
        // null.
        presentFlags |= 1;
        return this;
    }

    public AdditionalAttributes clearInventory() {
        this.inventory = null;
        presentFlags &= ~1;
        return this;
    }

    public boolean hasInventory() {
        return (presentFlags & 1) == 1;
    }
     public int getCropSeedId() {
        // Example: after setCropSeedId(5) then clearCropSeedId(), presentFlags loses bit 2 and
        // this getter returns 0 again.
        if ((presentFlags & 2) == 0) {
            return 0;
        }

        return cropSeedId;
     }

    public AdditionalAttributes setCropSeedId(int cropSeedId) {
        this.cropSeedId = cropSeedId;
        presentFlags |= 2;
        return this;
    }

    public AdditionalAttributes clearCropSeedId() {
        this.cropSeedId = 0;
        presentFlags &= ~2;
        return this;
    }

    public boolean hasCropSeedId() {
        return (presentFlags & 2) == 2;
    }

    public boolean isLiquid() {
        if ((presentFlags & 4) == 0) {
            return false;
        }

        return isLiquid;
    }

    public AdditionalAttributes setLiquid(boolean isLiquid) {
        this.isLiquid = isLiquid;
        presentFlags |= 4;
        return this;
    }

    public AdditionalAttributes clearLiquid() {
        this.isLiquid = false;
        presentFlags &= ~4;
        return this;
    }

    public boolean hasLiquid() {
        return (presentFlags & 4) == 4;
    }

    public int getRealBiomeId() {
        if ((presentFlags & 8) == 0) {
            return 0;
        }

        return realBiomeId;
    }

    public AdditionalAttributes setRealBiomeId(int realBiomeId) {
        this.realBiomeId = realBiomeId;
        presentFlags |= 8;
        return this;
    }

    public AdditionalAttributes clearRealBiomeId() {
        this.realBiomeId = 0;
        presentFlags &= ~8;
        return this;
    }

    public boolean hasRealBiomeId() {
        return (presentFlags & 8) == 8;
    }

    public String getSong() {
        if ((presentFlags & 16) == 0) {
            return null;
        }

        return song;
    }

    public AdditionalAttributes setSong(String song) {
        this.song = song;
        // As with the inventory, setSong(null) marks the song present even though getSong then
        // yields null.
        presentFlags |= 16;
        return this;
    }

    public AdditionalAttributes clearSong() {
        this.song = null;
        presentFlags &= ~16;
        return this;
    }

    public boolean hasSong() {
        return (presentFlags & 16) == 16;
    }

    public int getInstrument() {
        if ((presentFlags & 32) == 0) {
            return 0;
        }

        return instrument;
    }

    public AdditionalAttributes setInstrument(int instrument) {
        this.instrument = instrument;
        presentFlags |= 32;
        return this;
    }

    public AdditionalAttributes clearInstrument() {
        this.instrument = 0;
        presentFlags &= ~32;
        return this;
    }

    public boolean hasInstrument() {
        return (presentFlags & 32) == 32;
    }

    public int getFireAge() {
        if ((presentFlags & 64) == 0) {
            return 0;
        }

        return fireAge;
    }

    public AdditionalAttributes setFireAge(int fireAge) {
        this.fireAge = fireAge;
        presentFlags |= 64;
        return this;
    }

    public AdditionalAttributes clearFireAge() {
        this.fireAge = 0;
        presentFlags &= ~64;
        return this;
    }

    public boolean hasFireAge() {
        return (presentFlags & 64) == 64;
    }

    public boolean isOtherPluginCustomBlock() {
        if ((presentFlags & 128) == 0) {
            return false;
        }

        return isOtherPluginCustomBlock;
    }

    public AdditionalAttributes setOtherPluginCustomBlock(boolean otherPluginCustomBlock) {
        this.isOtherPluginCustomBlock = otherPluginCustomBlock;
        presentFlags |= 128;
        return this;
    }

    public AdditionalAttributes clearOtherPluginCustomBlock() {
        this.isOtherPluginCustomBlock = false;
        presentFlags &= ~128;
        return this;
    }

    public boolean hasOtherPluginCustomBlock() {
        return (presentFlags & 128) == 128;
    }

    public Schema cachedSchema() {
        return AdditionalAttributesSchema.instance;
    }

    /**
     * Compares the raw field values and ignores presentFlags. An instance with cropSeedId set to 0
     * therefore equals one where it was never set, although their toString output and serialized
     * form differ.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            AdditionalAttributes other = (AdditionalAttributes)obj;
            if (!Objects.equals(this.inventory, other.inventory)) {
                return false;
            } else if (!Objects.equals(this.cropSeedId, other.cropSeedId)) {
                return false;
            } else if (!Objects.equals(this.isLiquid, other.isLiquid)) {
                return false;
            } else if (!Objects.equals(this.realBiomeId, other.realBiomeId)) {
                return false;
            } else if (!Objects.equals(this.song, other.song)) {
                return false;
            } else if (!Objects.equals(this.instrument, other.instrument)) {
                return false;
            } else if (!Objects.equals(this.fireAge, other.fireAge)) {
                return false;
            } else {
                return Objects.equals(this.isOtherPluginCustomBlock, other.isOtherPluginCustomBlock);
            }
        } else {
            return false;
        }
    }

    /**
     * Combines the same raw fields in the same order as equals with the usual 31 multiplier, so
     * equal objects hash alike; presentFlags is left out here too.
     */
    public int hashCode() {
        int result = 1;
        result = 31 * result + (this.inventory == null ? 0 : this.inventory.hashCode());
        result = 31 * result + Integer.hashCode(this.cropSeedId);
        result = 31 * result + Boolean.hashCode(this.isLiquid);
        result = 31 * result + Integer.hashCode(this.realBiomeId);
        result = 31 * result + (this.song == null ? 0 : this.song.hashCode());
        result = 31 * result + Integer.hashCode(this.instrument);
        result = 31 * result + Integer.hashCode(this.fireAge);
        result = 31 * result + Boolean.hashCode(this.isOtherPluginCustomBlock);
        return result;
    }

    /**
     * Lists only fields whose bit is set, in field-number order. For example, with only fireAge 3
     * and song "a" set, the result is PAdditionalAttributes{song=a, fireAge=3}.
     */
    public String toString() {
        List<String> members = new ArrayList<>();

        if (hasInventory())
            members.add("inventory=" + getInventory());

        if (hasCropSeedId())
            members.add("cropSeedId=" + getCropSeedId());

        if (hasLiquid())
            members.add("isLiquid=" + isLiquid());

        if (hasRealBiomeId())
            members.add("realBiomeId=" + getRealBiomeId());

        if (hasSong())
            members.add("song=" + getSong());

        if (hasInstrument())
            members.add("instrument=" + getInstrument());

        if (hasFireAge())
            members.add("fireAge=" + getFireAge());

        if (hasOtherPluginCustomBlock())
            members.add("isOtherPluginCustomBlock=" + isOtherPluginCustomBlock());

        return "PAdditionalAttributes{" + String.join(", ", members) + "}";
    }
}
