/*
 * Callback for ConfirmDialog: confirmYes or confirmNo runs on the matching button press, before
 * the dialog hides.
 */
package com.renrenex.das.tool;

public interface DialogConfirmListener {
    public void confirmYes();
    public void confirmNo();
}
