// Stand-in for the MythicMobs plug-in: whoever casts a skill.
package io.lumine.mythic.api.skills;

import io.lumine.mythic.api.adapters.AbstractEntity;

public interface SkillCaster {
    default AbstractEntity getEntity() {
        return null;
    }
}
