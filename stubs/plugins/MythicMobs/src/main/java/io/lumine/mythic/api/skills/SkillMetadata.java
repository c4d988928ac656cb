// Stand-in for the MythicMobs plug-in: the context of one cast of a skill.
package io.lumine.mythic.api.skills;

public interface SkillMetadata {
    default SkillCaster getCaster() {
        return null;
    }
}
