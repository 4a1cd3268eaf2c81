/*
 * Carries the vehicle id, as a string, for a vehicle detail request.
 */
package com.cyverel.dev.chezai.entity.request;

/**
 * 车辆明细
 */
public class RequestDetails {

    private String carId;

    public void setCarId(String carId) {
        this.carId = carId;
    }
}
