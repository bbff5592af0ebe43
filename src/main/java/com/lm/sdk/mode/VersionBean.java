package com.lm.sdk.mode;

/**
 * The server's answer to a firmware version check (filled by Gson): the newer firmware's file
 * name, download address and version.
 */
public class VersionBean {
    private String fileName;
    private String download;
    private String version;

    public String getFileName() {
        return fileName;
    }

    public String getDownload() {
        return download;
    }

    public String getVersion() {
        return version;
    }
}
