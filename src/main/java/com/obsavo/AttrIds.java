/*
 * Holds tables of resource values for custom views. Each int[] is a table, and each int constant
 * whose name begins with that array's name is an index into it. For example, CircleImageView has
 * seven entries, so its indices run from 0 to 6, and CircleImageView_civ_fill_color picks entry 3.
 */
package com.obsavo;

public final class AttrIds {
    public static final int CircleImageView_civ_border_width = 0x00000000;
    public static final int CircleImageView_civ_border_color = 0x00000001;
    public static final int CircleImageView_civ_border_overlay = 0x00000002;
    public static final int CircleImageView_civ_fill_color = 0x00000003;
    public static final int CircleImageView_border_width = 0x00000004;
    public static final int CircleImageView_border_color = 0x00000005;
    public static final int CircleImageView_border_overlay = 0x00000006;
    public static final int[] CircleImageView = new int[] {
            0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
            0x7f010007, 0x7f010008
    };
    public static final int CustomTheme_gifViewStyle = 0x00000000;
    public static final int CustomTheme_Widget_GifView = 0x00000001;
    public static final int[] CustomTheme = new int[] {
            0x7f010009, 0x7f01000a
    };
    /**
     * GifView_gif and GifView_paused index entries 0 and 1 of the two-entry GifView array below.
     */
    public static final int GifView_gif = 0x00000000;
    public static final int GifView_paused = 0x00000001;
    public static final int[] GifView = new int[] {
            0x7f01000b, 0x7f01000c
    };
    public static final int auto3d_textColor = 0x00000000;
    public static final int[] auto3d = new int[] {
            0x7f01000d
    };
    /**
     * Unlike the other groups, wheelview's array comes before its five indices, which run from 0
     * to 4.
     */
    public static final int[] wheelview = new int[] {
            0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012
    };
    public static final int wheelview_gravity = 0x00000000;
    public static final int wheelview_textSize = 0x00000001;
    public static final int wheelview_textColorOut = 0x00000002;
    public static final int wheelview_textColorCenter = 0x00000003;
    public static final int wheelview_dividerColor = 0x00000004;
}
