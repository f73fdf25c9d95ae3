package com.nordavex.base.plugin.uyghur;

/**
 * Turns Uyghur (Arabic-script) letters into their isolated, initial, medial or final Arabic
 * Presentation Forms, so a font without shaping tables shows joined text. Lam followed by an alef
 * becomes one ligature. Any other character (Latin, digits, spaces, punctuation, Chinese, forms
 * that are already shaped) is kept as it is and breaks the joining.
 */
public class UyghurReshape {

    // base letter, isolated, final, initial, medial; 0 = no such form. A letter with no initial
    // form joins only to the letter before it (right-joining); with no final form it joins to none.
    private static final int[][] FORMS = {
            {0x0621, 0xFE80, 0, 0, 0},                  // ء
            {0x0622, 0xFE81, 0xFE82, 0, 0},             // آ
            {0x0623, 0xFE83, 0xFE84, 0, 0},             // أ
            {0x0624, 0xFE85, 0xFE86, 0, 0},             // ؤ
            {0x0625, 0xFE87, 0xFE88, 0, 0},             // إ
            {0x0626, 0xFE89, 0xFE8A, 0xFE8B, 0xFE8C},   // ئ
            {0x0627, 0xFE8D, 0xFE8E, 0, 0},             // ا
            {0x0628, 0xFE8F, 0xFE90, 0xFE91, 0xFE92},   // ب
            {0x0629, 0xFE93, 0xFE94, 0, 0},             // ة
            {0x062A, 0xFE95, 0xFE96, 0xFE97, 0xFE98},   // ت
            {0x062B, 0xFE99, 0xFE9A, 0xFE9B, 0xFE9C},   // ث
            {0x062C, 0xFE9D, 0xFE9E, 0xFE9F, 0xFEA0},   // ج
            {0x062D, 0xFEA1, 0xFEA2, 0xFEA3, 0xFEA4},   // ح
            {0x062E, 0xFEA5, 0xFEA6, 0xFEA7, 0xFEA8},   // خ
            {0x062F, 0xFEA9, 0xFEAA, 0, 0},             // د
            {0x0630, 0xFEAB, 0xFEAC, 0, 0},             // ذ
            {0x0631, 0xFEAD, 0xFEAE, 0, 0},             // ر
            {0x0632, 0xFEAF, 0xFEB0, 0, 0},             // ز
            {0x0633, 0xFEB1, 0xFEB2, 0xFEB3, 0xFEB4},   // س
            {0x0634, 0xFEB5, 0xFEB6, 0xFEB7, 0xFEB8},   // ش
            {0x0635, 0xFEB9, 0xFEBA, 0xFEBB, 0xFEBC},   // ص
            {0x0636, 0xFEBD, 0xFEBE, 0xFEBF, 0xFEC0},   // ض
            {0x0637, 0xFEC1, 0xFEC2, 0xFEC3, 0xFEC4},   // ط
            {0x0638, 0xFEC5, 0xFEC6, 0xFEC7, 0xFEC8},   // ظ
            {0x0639, 0xFEC9, 0xFECA, 0xFECB, 0xFECC},   // ع
            {0x063A, 0xFECD, 0xFECE, 0xFECF, 0xFED0},   // غ
            {0x0641, 0xFED1, 0xFED2, 0xFED3, 0xFED4},   // ف
            {0x0642, 0xFED5, 0xFED6, 0xFED7, 0xFED8},   // ق
            {0x0643, 0xFED9, 0xFEDA, 0xFEDB, 0xFEDC},   // ك
            {0x0644, 0xFEDD, 0xFEDE, 0xFEDF, 0xFEE0},   // ل
            {0x0645, 0xFEE1, 0xFEE2, 0xFEE3, 0xFEE4},   // م
            {0x0646, 0xFEE5, 0xFEE6, 0xFEE7, 0xFEE8},   // ن
            {0x0647, 0xFEE9, 0xFEEA, 0xFEEB, 0xFEEC},   // ه
            {0x0648, 0xFEED, 0xFEEE, 0, 0},             // و
            {0x0649, 0xFEEF, 0xFEF0, 0xFBE8, 0xFBE9},   // ى (dual-joining in Uyghur)
            {0x064A, 0xFEF1, 0xFEF2, 0xFEF3, 0xFEF4},   // ي
            {0x067E, 0xFB56, 0xFB57, 0xFB58, 0xFB59},   // پ
            {0x0686, 0xFB7A, 0xFB7B, 0xFB7C, 0xFB7D},   // چ
            {0x0698, 0xFB8A, 0xFB8B, 0, 0},             // ژ
            {0x06A9, 0xFB8E, 0xFB8F, 0xFB90, 0xFB91},   // ک
            {0x06AD, 0xFBD3, 0xFBD4, 0xFBD5, 0xFBD6},   // ڭ
            {0x06AF, 0xFB92, 0xFB93, 0xFB94, 0xFB95},   // گ
            {0x06BE, 0xFBAA, 0xFBAB, 0xFBAC, 0xFBAD},   // ھ
            {0x06C6, 0xFBD9, 0xFBDA, 0, 0},             // ۆ
            {0x06C7, 0xFBD7, 0xFBD8, 0, 0},             // ۇ
            {0x06C8, 0xFBDB, 0xFBDC, 0, 0},             // ۈ
            {0x06CB, 0xFBDE, 0xFBDF, 0, 0},             // ۋ
            {0x06D0, 0xFBE4, 0xFBE5, 0xFBE6, 0xFBE7},   // ې
            {0x06D5, 0xFEE9, 0xFEEA, 0, 0},             // ە (shown with the heh forms)
    };

    // alef after lam: alef, lam-alef isolated, lam-alef final
    private static final int[][] LAM_ALEF = {
            {0x0622, 0xFEF5, 0xFEF6},
            {0x0623, 0xFEF7, 0xFEF8},
            {0x0625, 0xFEF9, 0xFEFA},
            {0x0627, 0xFEFB, 0xFEFC},
    };

    /**
     * Column indexes into a FORMS row; column 0 holds the base letter.
     */
    private static final int ISOLATED = 1, FINAL = 2, INITIAL = 3, MEDIAL = 4;

    /**
     * Returns null for null. Otherwise the output keeps the input's length, except that each
     * lam-alef pair, with any marks between, becomes one character.
     */
    public static String reshape(String str) {
        if (str == null) {
            return null;
        }
        int length = str.length();
        StringBuilder out = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            char c = str.charAt(i);
            int[] forms = formsOf(c);
            if (forms == null) {
                out.append(c);
                continue;
            }
            // neighbour gives 0 at either end of the string, and formsOf(0) is null, so a string
            // edge never joins.
            int[] prev = formsOf(neighbour(str, i, -1));
            // The previous letter needs an initial form to join forward, and this one a final form
            // to take that join. After a lam-alef the previous character is the alef, which has no
            // initial form, so a new join starts.
            boolean joinsPrev = forms[FINAL] != 0 && prev != null && prev[INITIAL] != 0;

            // Lam with an alef next (marks skipped) becomes one ligature. The ligature never joins
            // forward, as its rows hold only isolated and final forms.
            if (c == 0x0644) {
                int next = nextIndex(str, i);
                int[] ligature = next < 0 ? null : lamAlefOf(str.charAt(next));
                if (ligature != null) {
                    // For example, ب then لا gives 0xFEFC (final), since ب has an initial form. A
                    // lone لا gives 0xFEFB.
                    out.append((char) (joinsPrev ? ligature[2] : ligature[1]));
                    // marks between lam and alef are dropped with the alef
                    i = next;
                    continue;
                }
            }

            int[] next = formsOf(neighbour(str, i, 1));
            // Mirrors joinsPrev: this letter needs an initial form, and the next one a final form.
            boolean joinsNext = forms[INITIAL] != 0 && next != null && next[FINAL] != 0;
            int form;
            if (joinsPrev && joinsNext) {
                form = MEDIAL;
            } else if (joinsPrev) {
                form = FINAL;
            } else if (joinsNext) {
                form = INITIAL;
            } else {
                form = ISOLATED;
            }
            // With this table the chosen column is never 0. Every row with an initial form also
            // has a medial one, and MEDIAL needs both joins.
            out.append((char) forms[form]);
        }
        return out.toString();
    }

    /**
     * Linear search over the rows on every lookup. Char 0 matches no row, so a string edge reads
     * as a non-letter.
     */
    private static int[] formsOf(char c) {
        for (int[] forms : FORMS) {
            if (forms[0] == c) {
                return forms;
            }
        }
        return null;
    }

    private static int[] lamAlefOf(char c) {
        for (int[] ligature : LAM_ALEF) {
            if (ligature[0] == c) {
                return ligature;
            }
        }
        return null;
    }

    /**
     * Vowel marks (harakat) sit on a letter and do not break its joining, so they are skipped.
     */
    private static boolean isMark(char c) {
        // Marks are passed over when finding neighbours, so they stay in place and the letters on
        // both sides still join.
        return (c >= 0x064B && c <= 0x065F) || c == 0x0670;
    }

    /**
     * Index of the first non-mark after i, or -1 when there is none. Only the lam-alef check uses
     * it.
     */
    private static int nextIndex(String str, int i) {
        for (int j = i + 1; j < str.length(); j++) {
            if (!isMark(str.charAt(j))) {
                return j;
            }
        }
        return -1;
    }

    /**
     * The nearest character that is not a mark, before (step -1) or after (step 1) index i;
     * 0 when there is none.
     */
    private static char neighbour(String str, int i, int step) {
        for (int j = i + step; j >= 0 && j < str.length(); j += step) {
            char c = str.charAt(j);
            if (!isMark(c)) {
                return c;
            }
        }
        return 0;
    }
}
