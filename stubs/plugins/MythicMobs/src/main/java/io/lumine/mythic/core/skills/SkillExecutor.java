// Stand-in for the MythicMobs plug-in: the manager that runs skills.
package io.lumine.mythic.core.skills;

public class SkillExecutor {
}
