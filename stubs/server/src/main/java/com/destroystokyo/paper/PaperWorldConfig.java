// Stand-in for the server API (Paper, before 1.19): a world's Paper settings.
package com.destroystokyo.paper;

public class PaperWorldConfig {
    public boolean antiXray;
}
