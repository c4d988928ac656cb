// Stand-in for the MythicMobs plug-in: how the cast of a skill ended.
package io.lumine.mythic.api.skills;

public enum SkillResult {
    SUCCESS,
    INVALID_TARGET,
    INVALID_CONFIG,
    CONDITION_FAILED
}
