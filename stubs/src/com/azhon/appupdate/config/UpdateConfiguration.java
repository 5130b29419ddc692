// Stand-in for the AppUpdate library (not served by any registry): how the update dialog, download and install behave.
package com.azhon.appupdate.config;

public class UpdateConfiguration {
    private boolean jumpInstallPage;
    private int dialogImage;
    private int dialogButtonColor;
    private int dialogButtonTextColor;
    private boolean showBgdToast;
    private boolean showNotification;
    private boolean forcedUpgrade;

    /** Opens the package installer as soon as the APK is down. */
    public UpdateConfiguration setJumpInstallPage(boolean jumpInstallPage) {
        this.jumpInstallPage = jumpInstallPage;
        return this;
    }

    /** Drawable shown at the top of the update dialog; 0 for none. */
    public UpdateConfiguration setDialogImage(int dialogImage) {
        this.dialogImage = dialogImage;
        return this;
    }

    public UpdateConfiguration setDialogButtonColor(int dialogButtonColor) {
        this.dialogButtonColor = dialogButtonColor;
        return this;
    }

    public UpdateConfiguration setDialogButtonTextColor(int dialogButtonTextColor) {
        this.dialogButtonTextColor = dialogButtonTextColor;
        return this;
    }

    /** Tells the user by a toast that the download goes on in the background. */
    public UpdateConfiguration setShowBgdToast(boolean showBgdToast) {
        this.showBgdToast = showBgdToast;
        return this;
    }

    /** Shows the download's progress and end in a notification. */
    public UpdateConfiguration setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    /** The dialog cannot be closed: it shows the progress and then offers only the install. */
    public UpdateConfiguration setForcedUpgrade(boolean forcedUpgrade) {
        this.forcedUpgrade = forcedUpgrade;
        return this;
    }

    public boolean isJumpInstallPage() {
        return jumpInstallPage;
    }

    public int getDialogImage() {
        return dialogImage;
    }

    public int getDialogButtonColor() {
        return dialogButtonColor;
    }

    public int getDialogButtonTextColor() {
        return dialogButtonTextColor;
    }

    public boolean isShowBgdToast() {
        return showBgdToast;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public boolean isForcedUpgrade() {
        return forcedUpgrade;
    }
}
