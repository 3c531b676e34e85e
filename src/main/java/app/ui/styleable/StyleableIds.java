/*
 * Declares two groups of public constants: int positions named styleIndex1 to styleIndex299, and
 * int arrays of ids named attrIds followed by a number. No code runs here beyond building the
 * arrays when the class initializes, and no method reads or checks any of the values. A caller
 * picks an array and reads one entry by position, so the one rule joining the two groups is that a
 * position must be below the length of the array it is used with. Every non-empty array lists its
 * ids in ascending order, with the eight-digit values before the ten-digit ones wherever both
 * occur.
 */
package app.ui.styleable;

/**
 * Styleable attribute indices and the attribute id arrays they index into.
 */
public final class StyleableIds {

    /**
     * Each styleIndex field is a compile-time constant, so javac copies its value into every class
     * that reads it. Changing a value here therefore has no effect on those classes until they are
     * recompiled. Reading one of these ints also does not trigger initialization of this class.
     */
    public static final int styleIndex1 = 0;
    /**
     * The number in a name does not follow its value: styleIndex2 is 2 but styleIndex3 is 1. Check
     * the value itself before relying on it, and do not assume neighbouring names hold
     * neighbouring positions.
     */
    public static final int styleIndex2 = 2;
    public static final int styleIndex3 = 1;
    public static final int styleIndex4 = 3;
    public static final int styleIndex5 = 4;
    public static final int styleIndex6 = 6;
    public static final int styleIndex7 = 5;
    public static final int styleIndex8 = 7;
    /**
     * Values fall back to 0 here after styleIndex8 reached 7, and 0 recurs under many later names.
     * A value therefore picks out an entry only together with an array; on its own it does not
     * identify any single id.
     */
    public static final int styleIndex9 = 0;
    public static final int styleIndex10 = 1;
    public static final int styleIndex11 = 0;
    public static final int styleIndex12 = 1;
    public static final int styleIndex13 = 1;
    public static final int styleIndex14 = 5;
    public static final int styleIndex15 = 2;
    public static final int styleIndex16 = 3;
    /**
     * styleIndex25 through styleIndex33 hold 8 through 16 in steps of one. Inserting an id into an
     * array ahead of such a run shifts every later entry by one, so the matching positions would
     * all have to move together.
     */
    public static final int styleIndex17 = 4;
    public static final int styleIndex18 = 6;
    public static final int styleIndex19 = 0;
    public static final int styleIndex20 = 5;
    public static final int styleIndex21 = 3;
    public static final int styleIndex22 = 2;
    public static final int styleIndex23 = 4;
    public static final int styleIndex24 = 6;
    public static final int styleIndex25 = 8;
    public static final int styleIndex26 = 9;
    public static final int styleIndex27 = 10;
    public static final int styleIndex28 = 11;
    public static final int styleIndex29 = 12;
    public static final int styleIndex30 = 13;
    public static final int styleIndex31 = 14;
    public static final int styleIndex32 = 15;
    public static final int styleIndex33 = 16;
    public static final int styleIndex34 = 0;
    public static final int styleIndex35 = 1;
    /**
     * styleIndex36 and styleIndex41 both hold 23. Equal values under different names are normal in
     * this class, so a search by value alone finds unrelated names.
     */
    public static final int styleIndex36 = 23;
    /**
     * 33 fits only arrays with at least 34 entries. Reading attrIds1, which has 29 entries
     * (positions 0 to 28), at position 33 throws ArrayIndexOutOfBoundsException, whereas the
     * 127-entry attrIds18 accepts it.
     */
    public static final int styleIndex37 = 33;
    public static final int styleIndex38 = 24;
    public static final int styleIndex39 = 21;
    public static final int styleIndex40 = 22;
    public static final int styleIndex41 = 23;
    public static final int styleIndex42 = 26;
    public static final int styleIndex43 = 25;
    public static final int styleIndex44 = 27;
    public static final int styleIndex45 = 28;
    public static final int styleIndex46 = 29;
    public static final int styleIndex47 = 31;
    public static final int styleIndex48 = 32;
    /**
     * 41 needs an array of at least 42 entries. attrIds26 has exactly 42, so 41 would be its last
     * position and 42 one past its end.
     */
    public static final int styleIndex49 = 41;
    public static final int styleIndex50 = 37;
    public static final int styleIndex51 = 34;
    public static final int styleIndex52 = 39;
    /**
     * Values fall back to 0 after reaching 41 two lines above, so there is no growing sequence to
     * extend when adding a constant.
     */
    public static final int styleIndex53 = 0;
    public static final int styleIndex54 = 1;
    public static final int styleIndex55 = 2;
    public static final int styleIndex56 = 4;
    public static final int styleIndex57 = 3;
    public static final int styleIndex58 = 5;
    /**
     * 30 sits between small values on either side. A slip in one digit here would silently read a
     * different id, not raise an error, as long as the result stays within the array's length.
     */
    public static final int styleIndex59 = 30;
    public static final int styleIndex60 = 0;
    public static final int styleIndex61 = 6;
    public static final int styleIndex62 = 36;
    public static final int styleIndex63 = 1;
    public static final int styleIndex64 = 0;
    public static final int styleIndex65 = 35;
    public static final int styleIndex66 = 1;
    public static final int styleIndex67 = 2;
    public static final int styleIndex68 = 15;
    public static final int styleIndex69 = 8;
    public static final int styleIndex70 = 6;
    public static final int styleIndex71 = 0;
    public static final int styleIndex72 = 7;
    public static final int styleIndex73 = 4;
    public static final int styleIndex74 = 11;
    public static final int styleIndex75 = 9;
    public static final int styleIndex76 = 2;
    public static final int styleIndex77 = 12;
    public static final int styleIndex78 = 13;
    public static final int styleIndex79 = 14;
    /**
     * 40 appears among values in the teens and below; only arrays with 41 or more entries can take
     * it.
     */
    public static final int styleIndex80 = 40;
    public static final int styleIndex81 = 16;
    public static final int styleIndex82 = 10;
    public static final int styleIndex83 = 18;
    public static final int styleIndex84 = 19;
    public static final int styleIndex85 = 20;
    public static final int styleIndex86 = 0;
    public static final int styleIndex87 = 5;
    public static final int styleIndex88 = 1;
    public static final int styleIndex89 = 1;
    public static final int styleIndex90 = 3;
    public static final int styleIndex91 = 1;
    public static final int styleIndex92 = 0;
    public static final int styleIndex93 = 0;
    public static final int styleIndex94 = 1;
    public static final int styleIndex95 = 7;
    public static final int styleIndex96 = 0;
    public static final int styleIndex97 = 1;
    public static final int styleIndex98 = 2;
    public static final int styleIndex99 = 9;
    public static final int styleIndex100 = 4;
    public static final int styleIndex101 = 0;
    public static final int styleIndex102 = 1;
    public static final int styleIndex103 = 0;
    public static final int styleIndex104 = 2;
    public static final int styleIndex105 = 4;
    public static final int styleIndex106 = 6;
    public static final int styleIndex107 = 5;
    public static final int styleIndex108 = 7;
    public static final int styleIndex109 = 8;
    public static final int styleIndex110 = 11;
    public static final int styleIndex111 = 9;
    public static final int styleIndex112 = 12;
    public static final int styleIndex113 = 13;
    public static final int styleIndex114 = 16;
    public static final int styleIndex115 = 14;
    public static final int styleIndex116 = 19;
    public static final int styleIndex117 = 20;
    public static final int styleIndex118 = 1;
    public static final int styleIndex119 = 1;
    public static final int styleIndex120 = 2;
    public static final int styleIndex121 = 2;
    public static final int styleIndex122 = 3;
    public static final int styleIndex123 = 4;
    public static final int styleIndex124 = 7;
    public static final int styleIndex125 = 6;
    public static final int styleIndex126 = 8;
    public static final int styleIndex127 = 2;
    public static final int styleIndex128 = 0;
    public static final int styleIndex129 = 1;
    public static final int styleIndex130 = 4;
    public static final int styleIndex131 = 3;
    public static final int styleIndex132 = 5;
    public static final int styleIndex133 = 7;
    public static final int styleIndex134 = 6;
    public static final int styleIndex135 = 8;
    public static final int styleIndex136 = 9;
    public static final int styleIndex137 = 1;
    public static final int styleIndex138 = 1;
    public static final int styleIndex139 = 0;
    public static final int styleIndex140 = 0;
    public static final int styleIndex141 = 1;
    public static final int styleIndex142 = 1;
    public static final int styleIndex143 = 0;
    public static final int styleIndex144 = 2;
    public static final int styleIndex145 = 0;
    public static final int styleIndex146 = 1;
    public static final int styleIndex147 = 5;
    public static final int styleIndex148 = 0;
    public static final int styleIndex149 = 2;
    public static final int styleIndex150 = 1;
    public static final int styleIndex151 = 2;
    public static final int styleIndex152 = 6;
    public static final int styleIndex153 = 0;
    public static final int styleIndex154 = 0;
    public static final int styleIndex155 = 0;
    public static final int styleIndex156 = 1;
    public static final int styleIndex157 = 6;
    public static final int styleIndex158 = 0;
    public static final int styleIndex159 = 7;
    public static final int styleIndex160 = 3;
    public static final int styleIndex161 = 2;
    public static final int styleIndex162 = 4;
    public static final int styleIndex163 = 5;
    public static final int styleIndex164 = 8;
    public static final int styleIndex165 = 9;
    public static final int styleIndex166 = 7;
    public static final int styleIndex167 = 2;
    public static final int styleIndex168 = 1;
    public static final int styleIndex169 = 3;
    public static final int styleIndex170 = 5;
    public static final int styleIndex171 = 4;
    public static final int styleIndex172 = 6;
    public static final int styleIndex173 = 7;
    public static final int styleIndex174 = 0;
    public static final int styleIndex175 = 1;
    public static final int styleIndex176 = 2;
    public static final int styleIndex177 = 4;
    public static final int styleIndex178 = 3;
    public static final int styleIndex179 = 5;
    public static final int styleIndex180 = 12;
    public static final int styleIndex181 = 8;
    public static final int styleIndex182 = 9;
    public static final int styleIndex183 = 10;
    public static final int styleIndex184 = 11;
    public static final int styleIndex185 = 13;
    /**
     * The value drops back to 10 right after 13, so this run is not monotonic either, even though
     * the names keep counting up.
     */
    public static final int styleIndex186 = 10;
    public static final int styleIndex187 = 16;
    public static final int styleIndex188 = 17;
    public static final int styleIndex189 = 18;
    public static final int styleIndex190 = 19;
    public static final int styleIndex191 = 0;
    public static final int styleIndex192 = 20;
    public static final int styleIndex193 = 21;
    public static final int styleIndex194 = 11;
    public static final int styleIndex195 = 22;
    public static final int styleIndex196 = 24;
    public static final int styleIndex197 = 25;
    /**
     * Another restart at 0 begins a run that climbs toward the largest values in the class.
     */
    public static final int styleIndex198 = 0;
    public static final int styleIndex199 = 1;
    public static final int styleIndex200 = 2;
    public static final int styleIndex201 = 3;
    public static final int styleIndex202 = 23;
    public static final int styleIndex203 = 4;
    public static final int styleIndex204 = 6;
    public static final int styleIndex205 = 7;
    public static final int styleIndex206 = 5;
    public static final int styleIndex207 = 9;
    public static final int styleIndex208 = 8;
    public static final int styleIndex209 = 7;
    public static final int styleIndex210 = 10;
    public static final int styleIndex211 = 14;
    public static final int styleIndex212 = 12;
    public static final int styleIndex213 = 4;
    public static final int styleIndex214 = 1;
    public static final int styleIndex215 = 0;
    public static final int styleIndex216 = 2;
    public static final int styleIndex217 = 3;
    public static final int styleIndex218 = 6;
    public static final int styleIndex219 = 5;
    public static final int styleIndex220 = 7;
    public static final int styleIndex221 = 9;
    public static final int styleIndex222 = 8;
    public static final int styleIndex223 = 10;
    public static final int styleIndex224 = 11;
    public static final int styleIndex225 = 8;
    public static final int styleIndex226 = 13;
    public static final int styleIndex227 = 12;
    public static final int styleIndex228 = 14;
    public static final int styleIndex229 = 15;
    public static final int styleIndex230 = 16;
    public static final int styleIndex231 = 17;
    public static final int styleIndex232 = 18;
    public static final int styleIndex233 = 20;
    public static final int styleIndex234 = 19;
    public static final int styleIndex235 = 21;
    public static final int styleIndex236 = 22;
    public static final int styleIndex237 = 36;
    public static final int styleIndex238 = 27;
    public static final int styleIndex239 = 24;
    public static final int styleIndex240 = 25;
    public static final int styleIndex241 = 26;
    public static final int styleIndex242 = 28;
    public static final int styleIndex243 = 30;
    public static final int styleIndex244 = 33;
    public static final int styleIndex245 = 32;
    public static final int styleIndex246 = 35;
    public static final int styleIndex247 = 40;
    public static final int styleIndex248 = 37;
    public static final int styleIndex249 = 39;
    public static final int styleIndex250 = 41;
    public static final int styleIndex251 = 42;
    public static final int styleIndex252 = 43;
    public static final int styleIndex253 = 45;
    public static final int styleIndex254 = 46;
    /**
     * 50 is placed ahead of 47, 48 and 49, so the order of the names here is not the order of the
     * positions they hold.
     */
    public static final int styleIndex255 = 50;
    public static final int styleIndex256 = 47;
    public static final int styleIndex257 = 48;
    public static final int styleIndex258 = 49;
    public static final int styleIndex259 = 51;
    public static final int styleIndex260 = 19;
    public static final int styleIndex261 = 52;
    /**
     * The values run 57, 59, 58 here, out of numeric order again.
     */
    public static final int styleIndex262 = 57;
    public static final int styleIndex263 = 59;
    public static final int styleIndex264 = 58;
    public static final int styleIndex265 = 60;
    public static final int styleIndex266 = 61;
    public static final int styleIndex267 = 63;
    /**
     * 64 is the largest value among all 299 constants. It needs an array of 65 or more entries:
     * attrIds120 has exactly 65, so 64 is its last position, and the 127-entry attrIds18 also
     * accepts it.
     */
    public static final int styleIndex268 = 64;
    /**
     * The values fall straight from 64 back to 1, 0 and 2. This confirms there is no single array
     * whose positions these names enumerate in order.
     */
    public static final int styleIndex269 = 1;
    public static final int styleIndex270 = 0;
    public static final int styleIndex271 = 2;
    public static final int styleIndex272 = 0;
    /**
     * 54 follows two zeros, so there is no rising pattern from which to predict the next value.
     */
    public static final int styleIndex273 = 54;
    public static final int styleIndex274 = 17;
    public static final int styleIndex275 = 15;
    public static final int styleIndex276 = 16;
    public static final int styleIndex277 = 38;
    public static final int styleIndex278 = 17;
    public static final int styleIndex279 = 2;
    public static final int styleIndex280 = 31;
    public static final int styleIndex281 = 29;
    public static final int styleIndex282 = 0;
    public static final int styleIndex283 = 53;
    public static final int styleIndex284 = 44;
    public static final int styleIndex285 = 14;
    public static final int styleIndex286 = 62;
    public static final int styleIndex287 = 15;
    public static final int styleIndex288 = 12;
    public static final int styleIndex289 = 13;
    public static final int styleIndex290 = 14;
    public static final int styleIndex291 = 34;
    public static final int styleIndex292 = 9;
    public static final int styleIndex293 = 3;
    public static final int styleIndex294 = 6;
    public static final int styleIndex295 = 10;
    public static final int styleIndex296 = 18;
    public static final int styleIndex297 = 15;
    public static final int styleIndex298 = 3;
    /**
     * The last constant holds 0. Position 0 is valid for every non-empty array here, but attrIds4
     * has no entries, so even 0 is out of bounds for it.
     */
    public static final int styleIndex299 = 0;

    /**
     * 29 entries at positions 0 to 28, in ascending order like every array in the class. A new id
     * keeps that order only if it goes into its sorted place, and that shifts every later position
     * by one. final fixes only the array reference: a write to an element through this public
     * field is seen by every other reader.
     */
    public static final int[] attrIds1 = new int[]{
            2130968650, 2130968658, 2130968659, 2130968823, 2130968824, 2130968825, 2130968826,
            2130968827, 2130968828, 2130968866, 2130968885, 2130968886, 2130968939, 2130969043, 2130969050,
            2130969056, 2130969057, 2130969060, 2130969076, 2130969118, 2130969241, 2130969343, 2130969401,
            2130969415, 2130969416, 2130969607, 2130969611, 2130969717, 2130969729
    };
    /**
     * The single id here, 16842931, is also the first entry of attrIds40 and attrIds62. Position 0
     * is the only valid one.
     */
    public static final int[] attrIds2 = new int[]{ 16842931 };
    /**
     * Its single id, 16843071, is also the first entry of attrIds25 and occurs in attrIds35,
     * attrIds36, attrIds38 and attrIds123.
     */
    public static final int[] attrIds3 = new int[]{ 16843071 };
    /**
     * This array has length 0, so a read at any position, 0 included, throws
     * ArrayIndexOutOfBoundsException. A loop over it runs zero times.
     */
    public static final int[] attrIds4 = new int[]{};

    /**
     * Five of its six ids also occur in attrIds1, and 2130968785 is the only one that does not.
     * Shared ids sit at different positions: 2130969043 is at position 3 here but at 13 in
     * attrIds1.
     */
    public static final int[] attrIds5 = new int[]{
            2130968650, 2130968658, 2130968785, 2130969043, 2130969611, 2130969729
    };
    public static final int[] attrIds6 = new int[]{
            2130968961, 2130969095
    };
    /**
     * Eight entries: one eight-digit id followed by seven ten-digit ids. Appending or inserting
     * must keep that ascending order.
     */
    public static final int[] attrIds7 = new int[]{
            16842994, 2130968714, 2130968715, 2130969229, 2130969230, 2130969329, 2130969496,
            2130969499
    };

    /**
     * Its contents are identical to attrIds111's, but they are two separate array objects. A write
     * into one leaves the other unchanged.
     */
    public static final int[] attrIds8 = new int[]{
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    /**
     * 16843161 sits at position 1 here, at position 0 in attrIds10, and is the only entry of
     * attrIds112. The same id needs a different position depending on the array.
     */
    public static final int[] attrIds9 = new int[]{
            16842960, 16843161
    };
    public static final int[] attrIds10 = new int[]{
            16843161, 16843849, 16843850, 16843851
    };
    /**
     * Eight entries. Its first id, 16842964, also leads attrIds68, attrIds91 and attrIds128.
     */
    public static final int[] attrIds11 = new int[]{
            16842964, 16843919, 16844096, 2130968939, 2130968962, 2130969213, 2130969214, 2130969597
    };

    /**
     * The run 2130969591 to 2130969595 skips 2130969593, which appears in attrIds72 instead. With
     * four entries the valid positions are 0 to 3.
     */
    public static final int[] attrIds12 = new int[]{
            2130969591, 2130969592, 2130969594, 2130969595
    };
    public static final int[] attrIds13 = new int[]{
            2130969204, 2130969205
    };

    /**
     * Four entries: one eight-digit id and then three ten-digit ids.
     */
    public static final int[] attrIds14 = new int[]{
            16843033, 2130969524, 2130969715, 2130969716
    };
    /**
     * Its first id, 16843074, is also at position 2 of attrIds114, so a shared id does not imply a
     * shared position.
     */
    public static final int[] attrIds15 = new int[]{
            16843074, 2130969707, 2130969708, 2130969709
    };

    /**
     * Seven entries, all eight-digit, in ascending order.
     */
    public static final int[] attrIds16 = new int[]{
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };

    /**
     * 21 entries, positions 0 to 20. The ids 2130969020, 2130969029, 2130969657 and 2130969687
     * here are also the last four entries of attrIds118, and 2130969217 also ends attrIds76 and
     * attrIds77.
     */
    public static final int[] attrIds17 = new int[]{
            16842804, 2130968642, 2130968643, 2130968644, 2130968645, 2130968646, 2130968899,
            2130968900, 2130968901, 2130968902, 2130968904, 2130968905, 2130968906, 2130968907, 2130968995,
            2130969020, 2130969029, 2130969140, 2130969217, 2130969657, 2130969687
    };
    /**
     * The largest array, with 127 entries at positions 0 to 126. Every styleIndex value, all of
     * which lie between 0 and 64, is in range for it.
     */
    public static final int[] attrIds18 = new int[]{
            16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581,
            2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590,
            2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
            2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606,
            2130968607, 2130968608, 2130968612, 2130968622, 2130968623, 2130968624, 2130968625, 2130968640,
            2130968682, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968716, 2130968717,
            2130968732, 2130968742, 2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968798,
            2130968799, 2130968806, 2130968807, 2130968813, 2130968838, 2130968881, 2130968882, 2130968883,
            2130968887, 2130968889, 2130968914, 2130968915, 2130968936, 2130968937, 2130968938, 2130969056,
            2130969073, 2130969225, 2130969226, 2130969227, 2130969228, 2130969231, 2130969232, 2130969233,
            2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969376, 2130969377,
            2130969378, 2130969400, 2130969402, 2130969431, 2130969433, 2130969434, 2130969435, 2130969476,
            2130969477, 2130969478, 2130969479, 2130969515, 2130969516, 2130969619, 2130969668, 2130969670,
            2130969671, 2130969672, 2130969674, 2130969675, 2130969676, 2130969677, 2130969680, 2130969681,
            2130969732, 2130969733, 2130969734, 2130969735, 2130969786, 2130969803, 2130969804, 2130969805,
            2130969806, 2130969807, 2130969808, 2130969809, 2130969810, 2130969811, 2130969812
    };
    public static final int[] attrIds19 = new int[]{
            2130968651, 2130968662, 2130968664, 2130969058, 2130969284, 2130969349, 2130969784
    };
    public static final int[] attrIds20 = new int[]{
            16843065, 2130969048, 2130969080, 2130969297, 2130969488, 2130969490, 2130969747,
            2130969750, 2130969752
    };
    /**
     * 11 entries. It ends with 2130969368, 2130969370 and 2130969371, which are the first three
     * ids of attrIds54 but without that array's 2130969374.
     */
    public static final int[] attrIds21 = new int[]{
            2130968660, 2130968939, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978,
            2130969051, 2130969368, 2130969370, 2130969371
    };
    public static final int[] attrIds22 = new int[]{ 2130969113 };
    /**
     * 18 entries. It contains all four ids of attrIds54 and both ids of attrIds75.
     */
    public static final int[] attrIds23 = new int[]{
            16843039, 16843840, 2130968660, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675,
            2130968677, 2130968678, 2130968679, 2130969038, 2130969368, 2130969370, 2130969371, 2130969374,
            2130969482, 2130969485
    };
    public static final int[] attrIds24 = new int[]{ 2130968626 };
    /**
     * 13 entries. Its ids from 2130968829 upward skip 2130968831 and 2130968834, which attrIds105
     * includes.
     */
    public static final int[] attrIds25 = new int[]{
            16843071, 16843072, 2130968723, 2130968724, 2130968725, 2130968727, 2130968728, 2130968729,
            2130968829, 2130968830, 2130968832, 2130968833, 2130968835
    };
    /**
     * 42 entries, positions 0 to 41. The pair 2130969482, 2130969485 near its end also occurs in
     * attrIds75 and in many other arrays.
     */
    public static final int[] attrIds26 = new int[]{
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968736, 2130968737,
            2130968740, 2130968741, 2130968744, 2130968745, 2130968746, 2130968748, 2130968749, 2130968750,
            2130968751, 2130968752, 2130968753, 2130968754, 2130968759, 2130968760, 2130968761, 2130968763,
            2130968778, 2130968779, 2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968952,
            2130969049, 2130969061, 2130969069, 2130969450, 2130969482, 2130969485, 2130969493, 2130969684,
            2130969688
    };
    /**
     * Seven entries. It shares 2130969480 and 2130969501 with the three-entry attrIds69.
     */
    public static final int[] attrIds27 = new int[]{
            2130968735, 2130968755, 2130968756, 2130968757, 2130969480, 2130969500, 2130969501
    };

    public static final int[] attrIds28 = new int[]{
            2130969081, 2130969084, 2130969090
    };

    public static final int[] attrIds29 = new int[]{
            2130968774, 2130968777
    };

    public static final int[] attrIds30 = new int[]{
            2130968775, 2130969275, 2130969481
    };

    /**
     * 20 entries, all ten-digit, positions 0 to 19.
     */
    public static final int[] attrIds131 = new int[]{
            2130968789, 2130968790, 2130968836, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968,
            2130968969, 2130968970, 2130968973, 2130969031, 2130969288, 2130969470, 2130969472, 2130969598,
            2130969717, 2130969719, 2130969720, 2130969731
    };

    public static final int[] attrIds32 = new int[]{
            2130969148, 2130969149
    };

    /**
     * 16843173 also leads attrIds52, and 16843551 begins a long shared run in attrIds55, attrIds56
     * and attrIds58.
     */
    public static final int[] attrIds33 = new int[]{
            16843173, 16843551, 2130968627
    };

    /**
     * 2130968718 also opens both attrIds73 and attrIds74.
     */
    public static final int[] attrIds34 = new int[]{
            16843015, 2130968712, 2130968718, 2130968719
    };

    /**
     * It shares most of its ids with attrIds38, but at shifted positions. For example, 16843551 is
     * at position 13 here and at position 15 in attrIds38, because attrIds38 has 16843189 and
     * 16843190 ahead of it.
     */
    public static final int[] attrIds35 = new int[]{
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968630, 2130968666,
            2130968667, 2130968668, 2130968731, 2130968818, 2130968819, 2130968898, 2130968997, 2130968998,
            2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006,
            2130969007, 2130969008, 2130969009, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015,
            2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157,
            2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165,
            2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173,
            2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181,
            2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189,
            2130969190, 2130969191, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198,
            2130969199, 2130969200, 2130969323, 2130969324, 2130969385, 2130969392, 2130969756, 2130969758,
            2130969787
    };
    /**
     * A large array that repeats the long ascending run of ten-digit ids also found in attrIds35,
     * attrIds38 and attrIds60. It has its own leading eight-digit ids, so positions differ from
     * theirs.
     */
    public static final int[] attrIds36 = new int[]{
            16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040,
            16843071, 16843072, 16843699, 16843700, 16843840, 2130968666, 2130968667, 2130968668, 2130968731,
            2130968815, 2130968818, 2130968819, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001,
            2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009,
            2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969142, 2130969150, 2130969151,
            2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159,
            2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167,
            2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175,
            2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183,
            2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191,
            2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200,
            2130969203
    };

    public static final int[] attrIds37 = new int[]{
            2130968821, 2130969398
    };

    /**
     * Matches attrIds35 except that it adds 16843189, 16843190 and 2130968880 and lacks
     * 2130969787. From position 13 onward, an id found in both sits further along here.
     */
    public static final int[] attrIds38 = new int[]{
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968630, 2130968666, 2130968667, 2130968668, 2130968731, 2130968818, 2130968819, 2130968880,
            2130968898, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003,
            2130969004, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 2130969011, 2130969012,
            2130969013, 2130969014, 2130969015, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154,
            2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162,
            2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170,
            2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178,
            2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186,
            2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969193, 2130969194, 2130969195,
            2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969323, 2130969324, 2130969385,
            2130969392, 2130969756, 2130969758
    };

    public static final int[] attrIds39 = new int[]{
            2130969136, 2130969596
    };

    /**
     * Seven entries. It begins with 16842931, the single id of attrIds2.
     */
    public static final int[] attrIds40 = new int[]{
            16842931, 2130969145, 2130969146, 2130969147, 2130969192, 2130969201, 2130969202
    };

    public static final int[] attrIds41 = new int[]{
            2130968638, 2130968860, 2130968861, 2130968862, 2130968863, 2130968864, 2130968865,
            2130968867, 2130968868
    };

    public static final int[] attrIds42 = new int[]{
            2130968636, 2130968637, 2130968665, 2130968792, 2130968903, 2130969037, 2130969514,
            2130969695
    };

    public static final int[] attrIds43 = new int[]{
            2130968788, 2130968939, 2130968971, 2130969049, 2130969493, 2130969497
    };

    public static final int[] attrIds44 = new int[]{
            2130968669, 2130968670
    };

    /**
     * 17 entries. Its first id, 16842766, also appears in attrIds80, attrIds81, attrIds106 and
     * attrIds120.
     */
    public static final int[] attrIds45 = new int[]{
            16842766, 2130968660, 2130968661, 2130968681, 2130968939, 2130968952, 2130968979,
            2130968980, 2130969049, 2130969059, 2130969287, 2130969408, 2130969450, 2130969482, 2130969485,
            2130969493, 2130969781
    };

    /**
     * The single entry equals the first entry of attrIds44.
     */
    public static final int[] attrIds46 = new int[]{
            2130968669
    };

    public static final int[] attrIds47 = new int[]{
            2130969127, 2130969219
    };

    /**
     * Seven consecutive ids from 2130969021 to 2130969027, at positions 0 to 6.
     */
    public static final int[] attrIds48 = new int[]{
            2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027
    };

    public static final int[] attrIds49 = new int[]{
            16844082, 16844083, 16844095, 16844143, 16844144, 2130969019, 2130969028, 2130969029,
            2130969030, 2130969763
    };

    public static final int[] attrIds50 = new int[]{
            16843017, 16843264, 2130969033
    };

    /**
     * 12 entries, all eight-digit.
     */
    public static final int[] attrIds51 = new int[]{
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051
    };

    public static final int[] attrIds52 = new int[]{
            16843173, 16844052
    };

    public static final int[] attrIds53 = new int[]{
            2130968629, 2130968706, 2130968837, 2130968857, 2130969365, 2130969451, 2130969457,
            2130969469, 2130969789
    };

    public static final int[] attrIds54 = new int[]{
            2130969368, 2130969370, 2130969371, 2130969374
    };

    /**
     * 18 entries. Positions 1 to 11 hold exactly the 11 ids of attrIds124, so an id shared with
     * attrIds124 sits one position later here.
     */
    public static final int[] attrIds55 = new int[]{
            16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968859, 2130969034, 2130969323, 2130969325, 2130969756, 2130969758
    };

    /**
     * Identical to attrIds58 through position 15. The last four differ: here 2130969792 to
     * 2130969795, there 2130969790 and 2130969792 to 2130969794. So 2130969792 is at position 16
     * here and 17 there.
     */
    public static final int[] attrIds56 = new int[]{
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968859, 2130969034, 2130969323, 2130969325, 2130969756, 2130969758, 2130969792,
            2130969793, 2130969794, 2130969795
    };

    public static final int[] attrIds57 = new int[]{
            2130968859, 2130968898, 2130969034, 2130969134, 2130969325, 2130969385, 2130969387,
            2130969388, 2130969389, 2130969390, 2130969502, 2130969756
    };

    /**
     * 20 entries. It is the counterpart of attrIds56 and differs from it only in its final four
     * ids.
     */
    public static final int[] attrIds58 = new int[]{
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968859, 2130969034, 2130969323, 2130969325, 2130969756, 2130969758, 2130969790,
            2130969792, 2130969793, 2130969794
    };

    public static final int[] attrIds132 = new int[]{
            2130969034, 2130969325, 2130969326, 2130969327, 2130969351, 2130969353, 2130969354, 2130969760,
            2130969761, 2130969762
    };

    /**
     * 68 entries. Its run from 2130969150 upward skips 2130969181, which attrIds35, attrIds36,
     * attrIds38 and attrIds96 all include, so from that point every later position is one lower
     * than in those arrays.
     */
    public static final int[] attrIds60 = new int[]{
            16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968666, 2130968667, 2130968668, 2130968731, 2130968818, 2130968819, 2130969150, 2130969151,
            2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159,
            2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167,
            2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175,
            2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969182, 2130969183, 2130969184,
            2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969193,
            2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969286,
            2130969290, 2130969296, 2130969300
    };

    /**
     * Nine entries. 16842948 sits at position 1 here but leads attrIds35, attrIds36, attrIds38,
     * attrIds60 and attrIds100.
     */
    public static final int[] attrIds133 = new int[]{
            16842927, 16842948, 16843046, 16843047, 16843048, 2130968886, 2130968888, 2130969292,
            2130969491
    };

    public static final int[] attrIds62 = new int[]{
            16842931, 16842996, 16842997, 16843137
    };

    public static final int[] attrIds63 = new int[]{
            2130969075, 2130969082
    };

    public static final int[] attrIds64 = new int[]{
            16843436, 16843437
    };

    /**
     * Four consecutive ids, positions 0 to 3.
     */
    public static final int[] attrIds65 = new int[]{
            2130968653, 2130968654, 2130968655, 2130968656
    };

    /**
     * Five consecutive ids, positions 0 to 4.
     */
    public static final int[] attrIds66 = new int[]{
            2130969252, 2130969253, 2130969254, 2130969255, 2130969256
    };

    /**
     * Its single id also appears inside attrIds103.
     */
    public static final int[] attrIds67 = new int[]{
            16843296
    };

    /**
     * 21 entries. Positions 1 to 4 hold 16843191 to 16843194, the same four ids that open
     * attrIds71.
     */
    public static final int[] attrIds68 = new int[]{
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968660, 2130968661,
            2130968845, 2130968939, 2130969060, 2130969062, 2130969065, 2130969067, 2130969070, 2130969071,
            2130969450, 2130969482, 2130969485, 2130969599, 2130969602
    };

    public static final int[] attrIds69 = new int[]{
            2130968734, 2130969480, 2130969501
    };

    /**
     * Ten entries, with one eight-digit id at position 0.
     */
    public static final int[] attrIds70 = new int[]{
            16843277, 2130968870, 2130968871, 2130968872, 2130968873, 2130969347, 2130969432,
            2130969813, 2130969814, 2130969815
    };

    public static final int[] attrIds71 = new int[]{
            16843191, 16843192, 16843193, 16843194, 2130969111, 2130969120, 2130969121, 2130969128,
            2130969129, 2130969133
    };

    /**
     * 12 entries. It holds 2130969593, the id missing from attrIds12.
     */
    public static final int[] attrIds72 = new int[]{
            16843237, 2130968726, 2130968736, 2130968738, 2130968739, 2130968740, 2130969450, 2130969482,
            2130969485, 2130969593, 2130969599, 2130969602
    };

    /**
     * attrIds73 and attrIds74 have equal contents but are separate array objects. 2130969782 is
     * also the only entry of attrIds115.
     */
    public static final int[] attrIds73 = new int[]{
            2130968718, 2130969782
    };

    public static final int[] attrIds74 = new int[]{
            2130968718, 2130969782
    };

    /**
     * This pair also occurs side by side in attrIds23, attrIds26, attrIds45, attrIds68, attrIds72,
     * attrIds91, attrIds105 and attrIds120.
     */
    public static final int[] attrIds75 = new int[]{
            2130969482, 2130969485
    };

    /**
     * attrIds76 and attrIds77 differ only in their first id, so positions 1 and 2 give the same
     * ids in both.
     */
    public static final int[] attrIds76 = new int[]{
            16843958, 16844159, 2130969217
    };

    public static final int[] attrIds77 = new int[]{
            16842804, 16844159, 2130969217
    };

    public static final int[] attrIds78 = new int[]{
            2130968776, 2130969135
    };

    public static final int[] attrIds79 = new int[]{
            2130969342, 2130969608, 2130969718
    };

    /**
     * Six entries. Five of them also occur in attrIds81, but 16843232 does not.
     */
    public static final int[] attrIds80 = new int[]{
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };

    /**
     * 23 entries. Its 13 eight-digit ids fill positions 0 to 12.
     */
    public static final int[] attrIds81 = new int[]{
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968589, 2130968609, 2130968611, 2130968628, 2130968822,
            2130969070, 2130969071, 2130969350, 2130969489, 2130969737
    };

    public static final int[] attrIds82 = new int[]{
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969406,
            2130969604
    };

    /**
     * Six consecutive ids, positions 0 to 5.
     */
    public static final int[] attrIds83 = new int[]{
            2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306
    };


    public static final int[] attrIds84 = new int[]{
            2130968630, 2130968898, 2130969322, 2130969324, 2130969385, 2130969756
    };


    public static final int[] attrIds85 = new int[]{
            2130969352, 2130969355
    };


    public static final int[] attrIds86 = new int[]{
            2130968634, 2130968858, 2130969142, 2130969308, 2130969323, 2130969494
    };


    public static final int[] attrIds87 = new int[]{
            2130968874, 2130969143
    };


    public static final int[] attrIds88 = new int[]{
            2130969654, 2130969655, 2130969656
    };


    /**
     * 11 entries, all ten-digit.
     */
    public static final int[] attrIds89 = new int[]{
            2130968660, 2130968939, 2130969110, 2130969115, 2130969116, 2130969119, 2130969131,
            2130969132, 2130969133, 2130969139, 2130969293
    };


    public static final int[] attrIds90 = new int[]{
            2130969042, 2130969294
    };


    /**
     * 23 entries. It includes 2130969042, which is also the first id of attrIds90.
     */
    public static final int[] attrIds91 = new int[]{
            16842964, 16842973, 16843039, 2130968939, 2130969042, 2130969110, 2130969112, 2130969114,
            2130969115, 2130969116, 2130969117, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124,
            2130969125, 2130969126, 2130969130, 2130969133, 2130969293, 2130969482, 2130969485
    };


    public static final int[] attrIds92 = new int[]{
            2130968773, 2130969653
    };


    /**
     * 12 entries, positions 0 to 11.
     */
    public static final int[] attrIds93 = new int[]{
            2130968892, 2130968894, 2130968896, 2130969215, 2130969281, 2130969289, 2130969328,
            2130969346, 2130969356, 2130969743, 2130969744, 2130969745
    };


    public static final int[] attrIds94 = new int[]{
            16843126, 16843465, 2130969364
    };


    public static final int[] attrIds95 = new int[]{
            2130969590
    };


    public static final int[] attrIds96 = new int[]{
            16842972, 16843551, 2130969181, 2130969323, 2130969787
    };


    public static final int[] attrIds97 = new int[]{
            2130969275
    };


    public static final int[] attrIds98 = new int[]{
            2130969298, 2130969783
    };


    public static final int[] attrIds99 = new int[]{
            2130969367, 2130969373
    };


    /**
     * 12 entries. Three eight-digit ids come first, so its ten-digit ids start at position 3.
     */
    public static final int[] attrIds100 = new int[]{
            16842948, 16842987, 16842993, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988,
            2130969144, 2130969444, 2130969513, 2130969583
    };


    public static final int[] attrIds101 = new int[]{
            2130969100
    };


    public static final int[] attrIds102 = new int[]{
            2130968676
    };


    /**
     * 17 entries. 16843296 at position 2 is the single id of attrIds67.
     */
    public static final int[] attrIds103 = new int[]{
            16842970, 16843039, 16843296, 16843364, 2130968778, 2130968814, 2130968875, 2130969039,
            2130969072, 2130969141, 2130969429, 2130969430, 2130969474, 2130969475, 2130969606, 2130969615,
            2130969788
    };


    /**
     * Ten ids from 2130968840 to 2130968850 that skip 2130968845, which appears in attrIds68.
     */
    public static final int[] attrIds104 = new int[]{
            2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968846, 2130968847,
            2130968848, 2130968849, 2130968850
    };


    /**
     * 11 entries. Positions 0 to 6 are seven consecutive ids, including the two that attrIds25
     * leaves out.
     */
    public static final int[] attrIds105 = new int[]{
            2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130968834, 2130968835,
            2130969482, 2130969485, 2130969599, 2130969602
    };


    /**
     * 22 entries. Five eight-digit ids fill positions 0 to 4.
     */
    public static final int[] attrIds106 = new int[]{
            16842766, 16842788, 16843078, 16843486, 16843487, 2130969040, 2130969041, 2130969137,
            2130969138, 2130969696, 2130969697, 2130969698, 2130969699, 2130969700, 2130969704, 2130969705,
            2130969706, 2130969710, 2130969747, 2130969748, 2130969749, 2130969751
    };


    public static final int[] attrIds107 = new int[]{
            2130969509, 2130969510, 2130969511
    };


    /**
     * Eight entries, with one eight-digit id at position 0.
     */
    public static final int[] attrIds108 = new int[]{
            16843039, 2130968610, 2130968631, 2130968657, 2130968660, 2130968661, 2130968939,
            2130969282
    };


    public static final int[] attrIds109 = new int[]{
            16842930, 16843126, 16843131, 16843362, 2130969401
    };


    public static final int[] attrIds110 = new int[]{
            16842960, 2130968820
    };


    /**
     * Same ids as attrIds8, in a separate array object.
     */
    public static final int[] attrIds111 = new int[]{
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };


    /**
     * Single entry 16843161, shared with attrIds9 and attrIds10.
     */
    public static final int[] attrIds112 = new int[]{
            16843161
    };


    public static final int[] attrIds113 = new int[]{
            2130968876
    };


    /**
     * 14 entries. Three eight-digit ids come before the ten-digit ones.
     */
    public static final int[] attrIds114 = new int[]{
            16843044, 16843045, 16843074, 2130969495, 2130969517, 2130969617, 2130969618, 2130969620,
            2130969701, 2130969702, 2130969703, 2130969746, 2130969753, 2130969754
    };


    public static final int[] attrIds115 = new int[]{
            2130969782
    };


    public static final int[] attrIds116 = new int[]{
            16842754, 16842994, 16843087
    };


    /**
     * 26 ids from 2130969625 to 2130969651, skipping only 2130969648. Positions 0 to 22 run
     * consecutively, then 23 to 25 follow the gap.
     */
    public static final int[] attrIds117 = new int[]{
            2130969625, 2130969626, 2130969627, 2130969628, 2130969629, 2130969630, 2130969631,
            2130969632, 2130969633, 2130969634, 2130969635, 2130969636, 2130969637, 2130969638, 2130969639,
            2130969640, 2130969641, 2130969642, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647,
            2130969649, 2130969650, 2130969651
    };


    /**
     * 16 entries. It ends with the four ten-digit ids also found in attrIds17.
     */
    public static final int[] attrIds118 = new int[]{
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969020, 2130969029, 2130969657, 2130969687
    };


    public static final int[] attrIds119 = new int[]{
            2130969685
    };


    /**
     * 65 entries, positions 0 to 64. The last one, 2130969614, sits at 64, the largest styleIndex
     * value in the class.
     */
    public static final int[] attrIds120 = new int[]{
            16842766, 16842906, 16843039, 16843071, 16843088, 2130968695, 2130968696, 2130968697,
            2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705,
            2130968851, 2130968852, 2130968853, 2130968854, 2130968855, 2130968856, 2130968944, 2130968945,
            2130968946, 2130968947, 2130968948, 2130968949, 2130968953, 2130968954, 2130968955, 2130968956,
            2130968957, 2130968958, 2130968959, 2130968963, 2130969044, 2130969045, 2130969046, 2130969047,
            2130969052, 2130969053, 2130969054, 2130969055, 2130969380, 2130969381, 2130969382, 2130969383,
            2130969384, 2130969395, 2130969396, 2130969397, 2130969403, 2130969404, 2130969405, 2130969482,
            2130969485, 2130969585, 2130969586, 2130969587, 2130969588, 2130969589, 2130969612, 2130969613,
            2130969614
    };


    public static final int[] attrIds121 = new int[]{
            16842804, 2130968950, 2130968951
    };


    /**
     * 30 entries. It holds 2130968823 to 2130968828, the same six consecutive ids found at
     * positions 3 to 8 of attrIds1, here at positions 5 to 10.
     */
    public static final int[] attrIds122 = new int[]{
            16842927, 16843072, 2130968713, 2130968786, 2130968787, 2130968823, 2130968824, 2130968825,
            2130968826, 2130968827, 2130968828, 2130969241, 2130969242, 2130969283, 2130969293, 2130969340,
            2130969341, 2130969401, 2130969607, 2130969609, 2130969610, 2130969717, 2130969721, 2130969722,
            2130969723, 2130969724, 2130969725, 2130969726, 2130969727, 2130969728
    };


    public static final int[] attrIds123 = new int[]{
            16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968660
    };


    /**
     * 11 eight-digit ids, all also present in attrIds55 at positions 1 to 11.
     */
    public static final int[] attrIds124 = new int[]{
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840
    };


    /**
     * 11 entries. Its first id, 16842960, also leads attrIds110 and attrIds130.
     */
    public static final int[] attrIds125 = new int[]{
            16842960, 2130968647, 2130968816, 2130968817, 2130968934, 2130969143, 2130969320,
            2130969385, 2130969584, 2130969755, 2130969757
    };


    public static final int[] attrIds126 = new int[]{
            2130968820, 2130969437, 2130969438, 2130969439, 2130969440
    };


    public static final int[] attrIds127 = new int[]{
            16842752, 16842970, 2130969369, 2130969372, 2130969693
    };


    /**
     * 16842964 is also the first id of attrIds11, attrIds68 and attrIds91.
     */
    public static final int[] attrIds128 = new int[]{
            16842964, 2130968660, 2130968661
    };


    /**
     * The single id 16842948, which opens several of the large arrays.
     */
    public static final int[] attrIds129 = new int[]{
            16842948
    };


    /**
     * Three eight-digit ids. 16842994 is shared with attrIds116, and 16842960 with attrIds125.
     */
    public static final int[] attrIds130 = new int[]{
            16842960, 16842994, 16842995
    };
}
