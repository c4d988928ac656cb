// Stand-in for the MythicMobs plug-in: a mechanic that another plug-in provides.
package io.lumine.mythic.core.skills.mechanics;

import io.lumine.mythic.core.skills.SkillExecutor;

public class CustomMechanic {
    public SkillExecutor getManager() {
        return null;
    }
}
