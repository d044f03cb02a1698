/*
 * A small working stand-in for the FancyAlertDialog library (com.shashank.sony.fancydialoglib),
 * which no registry serves here. It is written from the calls this app makes and has only the
 * members the app calls: the dialog is built in code (no XML resources, no R class) and shown
 * as a plain android.app.Dialog.
 */
package com.shashank.sony.fancydialoglib;

/** Whether the header icon is shown. */
public enum Icon {
    Visible, Gone
}
