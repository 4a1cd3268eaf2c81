/*
 * Carries the file name for a vehicle photo upload.
 */
package com.cyverel.dev.chezai.entity.request;

/**
 * 上传车辆照片
 */
public class UplodPhoto {

    private String filename;

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
