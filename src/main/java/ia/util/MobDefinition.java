package ia.util;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** The model of a custom entity: its bones, animations and hitbox. */
public class MobDefinition {
    private final String namespacedId;
    public final Map<String, ModelPart> parts;
    public final Map<String, MobAnimation> animationsByName;
    /** The animations the entity plays by itself, found by their names (idle, walk, attack, death, fly). */
    public final Map<AnimationType, MobAnimation> animationsByType = new EnumMap<>(AnimationType.class);
    /** How far (degrees) the head turns before the body follows. */
    public float bodyControl = 50.0F;
    public Dimensions hitboxSize;
    public Dimensions hitboxOffset = new Dimensions(0.0F, 0.0F);
    /** The model is a player body, dressed with a skin. */
    public boolean playerModel;
    /** The model plays the player animations (the emotes) instead of animations of its own. */
    public boolean usesPlayerAnimations;

    public MobDefinition(String namespacedId, Map<String, ModelPart> parts, Map<String, MobAnimation> animationsByName) {
        this.namespacedId = namespacedId;
        this.parts = parts;
        this.animationsByName = animationsByName;
        for (AnimationType type : AnimationType.values()) {
            MobAnimation animation = animationsByName.get(type.name().toLowerCase());
            if (animation != null) {
                this.animationsByType.put(type, animation);
            }
        }
    }

    public List<String> getAnimationsNames() {
        return new ArrayList<>(this.animationsByName.keySet());
    }

    public String getNamespacedID() {
        return this.namespacedId;
    }

    public boolean hasHitbox() {
        return this.hitboxSize != null;
    }

    /** A width and a height, in blocks. */
    public static class Dimensions {
        public final float width;
        public final float height;

        public Dimensions(float width, float height) {
            this.width = width;
            this.height = height;
        }
    }
}
