/*
 * Records a command's sender, its command line (label and arguments joined by spaces) and its
 * creation time, so later calls can check whether an identical command line was given and whether
 * the record is under five seconds old.
 */
package ia.util;

import org.bukkit.command.CommandSender;

public class CommandRecord {
    CommandSender sender;
    String commandLine;
    long createdAt;

    public CommandRecord(CommandSender sender, String label, String[] args) {
        this.sender = sender;
        this.commandLine = label + " " + String.join(" ", args);
        this.createdAt = System.currentTimeMillis();
    }

    public boolean isRecent(String label, String[] args) {
        return (System.currentTimeMillis() - this.createdAt) < 5000;
    }

    public boolean matchesCommand(String label, String[] args) {
        return (label + " " + String.join(" ", args)).equals(this.commandLine);
    }
}
