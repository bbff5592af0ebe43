package com.lm.sdk.inter;

/**
 * File list and file content callbacks of LmAPI.
 */
public interface IFileListListener {
    /** fileSize in KB; (0, 0, 0, "", null) when the ring has no file. */
    void file(int fileTotal, int fileIndex, int fileSize, String fileName, byte[] fileNameBytes);

    void fileContent(String content);
}
