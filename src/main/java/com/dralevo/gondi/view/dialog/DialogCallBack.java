package com.dralevo.gondi.view.dialog;

/**
 * Answer of a DialogUtils dialog: the chosen row's index, or DialogInterface.BUTTON_POSITIVE (-1)
 * for a confirm.
 */
public interface DialogCallBack {
    void onClick(int which);
}
