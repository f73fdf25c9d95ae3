package com.nordavex.base.plugin.uyghur;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UyghurReshapeTest {

    @Test
    public void lettersTakeTheirJoiningForms() {
        assertEquals("\uFE8F", Uyghur.reshape("\u0628"));                       // isolated
        assertEquals("\uFE91\uFE92\uFE90", Uyghur.reshape("\u0628\u0628\u0628")); // initial, medial, final
        // alma: alef joins only to the letter before it, so lam starts a new joined part
        assertEquals("\uFE8B\uFE8E\uFEDF\uFEE4\uFE8E", Uyghur.reshape("\u0626\u0627\u0644\u0645\u0627"));
        // dal does not join to the next letter
        assertEquals("\uFE91\uFEAA\uFE8F", Uyghur.reshape("\u0628\u062F\u0628"));
    }

    @Test
    public void lamAlefBecomesOneLigature() {
        assertEquals("\uFEFB", Uyghur.reshape("\u0644\u0627"));
        // After a letter that joins forward, the ligature takes its final form.
        assertEquals("\uFE91\uFEFC", Uyghur.reshape("\u0628\u0644\u0627"));
        // Lam with alef-hamza has its own ligature. It does not join forward, so the next beh
        // stands alone.
        assertEquals("\uFEF7\uFE8F", Uyghur.reshape("\u0644\u0623\u0628"));
    }

    @Test
    public void otherTextIsKeptAndBreaksTheWord() {
        // Latin, digits, spaces, punctuation and Chinese pass through unchanged and end a joined
        // run, so a beh before a digit stays isolated.
        assertEquals("ab \uFE8F1 \uFE91\uFE90! 饭", Uyghur.reshape("ab \u06281 \u0628\u0628! 饭"));
        // views reshape text that may already be shaped: shaped forms stay as they are
        String shaped = Uyghur.reshape("\u0626\u0627\u0644\u0645\u0627 \u0628\u0644\u0627");
        // Reshaping twice gives the same text as reshaping once.
        assertEquals(shaped, Uyghur.reshape(shaped));
    }
}
