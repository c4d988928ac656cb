// Stand-in for the server API (Paper): the server's version history; the plug-in only checks that
// VersionData exists, to tell that the Paper API is there.
package com.destroystokyo.paper;

public class VersionHistoryManager {
    public static class VersionData {
    }
}
