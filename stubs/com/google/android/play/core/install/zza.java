// Stand-in for Play Core's install state value (app-update's own class of this name is package-private): one in-app update's install progress.
package com.google.android.play.core.install;

/**
 * Values sit in public fields here, while Play Core's InstallState gives them through methods such
 * as installStatus().
 */
public final class zza {
    public final int installStatus;
    public final int installErrorCode;
    public final long bytesDownloaded;
    public final long totalBytesToDownload;
    public final String packageName;

    public zza(int installStatus, int installErrorCode, long bytesDownloaded, long totalBytesToDownload,
            String packageName) {
        this.installStatus = installStatus;
        this.installErrorCode = installErrorCode;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return "InstallState{installStatus=" + installStatus + ", bytesDownloaded=" + bytesDownloaded
                + ", totalBytesToDownload=" + totalBytesToDownload + ", installErrorCode=" + installErrorCode
                + ", packageName=" + packageName + "}";
    }
}
