/*
 * Holds one placement parsed by AdManager.parseAdList: its id and the non-empty name/parameter
 * entries under it.
 */
package com.telbenex.launcher.theme.business;

import java.util.List;

public class AdPlacement {
    public int placeId;
    public List<AdEntry> entries;

    public static class AdEntry {
        public String name;
        public String parameter;
    }
}
