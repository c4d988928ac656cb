// Stand-in for the MythicMobs plug-in: a skill that is cast at a target entity.
package io.lumine.mythic.api.skills;

import io.lumine.mythic.api.adapters.AbstractEntity;

public interface ITargetedEntitySkill {
    default SkillResult castAtEntity(SkillMetadata data, AbstractEntity target) {
        return null;
    }
}
