/*
 * Static tables that turn a player state into a small case number for switch statements, one table
 * per switch.
 */
package com.elrevio.atimemedia.player.sheet;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState;

/**
 * Case indexes used by switches over the player state.
 */
public final class PlayerStateSwitchMap {
    /**
     * Indexed by ordinal and sized to all states, so any state is a valid index. Unlisted states
     * read 0, Java's default, which matches no case.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[PlayerState.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;

    static {
        $EnumSwitchMapping$0[PlayerState.PLAYING.ordinal()] = 1;
        $EnumSwitchMapping$0[PlayerState.PAUSED.ordinal()] = 2;
        $EnumSwitchMapping$0[PlayerState.ENDED.ordinal()] = 3;
        $EnumSwitchMapping$0[PlayerState.UNSTARTED.ordinal()] = 4;
        // This table lists only PLAYING and PAUSED, so ENDED and UNSTARTED read 0 here.
        $EnumSwitchMapping$1 = new int[PlayerState.values().length];
        $EnumSwitchMapping$1[PlayerState.PLAYING.ordinal()] = 1;
        $EnumSwitchMapping$1[PlayerState.PAUSED.ordinal()] = 2;
        // Tables 0, 2 and 3 hold the same four entries.
        $EnumSwitchMapping$2 = new int[PlayerState.values().length];
        $EnumSwitchMapping$2[PlayerState.PLAYING.ordinal()] = 1;
        $EnumSwitchMapping$2[PlayerState.PAUSED.ordinal()] = 2;
        $EnumSwitchMapping$2[PlayerState.ENDED.ordinal()] = 3;
        $EnumSwitchMapping$2[PlayerState.UNSTARTED.ordinal()] = 4;
        $EnumSwitchMapping$3 = new int[PlayerState.values().length];
        $EnumSwitchMapping$3[PlayerState.PLAYING.ordinal()] = 1;
        $EnumSwitchMapping$3[PlayerState.PAUSED.ordinal()] = 2;
        $EnumSwitchMapping$3[PlayerState.ENDED.ordinal()] = 3;
        $EnumSwitchMapping$3[PlayerState.UNSTARTED.ordinal()] = 4;
    }
}
