// Stand-in for the MythicMobs plug-in: the base class of a skill mechanic (one line of a mob's skills).
package io.lumine.mythic.core.skills;

import io.lumine.mythic.api.config.MythicLineConfig;

public abstract class SkillMechanic {
    private final SkillExecutor manager;
    private final String line;
    private final MythicLineConfig config;
    private boolean asyncSafe = true;

    public SkillMechanic(SkillExecutor manager, String line, MythicLineConfig config) {
        this.manager = manager;
        this.line = line;
        this.config = config;
    }

    public void setAsyncSafe(boolean asyncSafe) {
        this.asyncSafe = asyncSafe;
    }
}
