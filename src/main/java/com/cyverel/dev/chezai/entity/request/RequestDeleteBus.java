/*
 * Carries the user and vehicle ids for deleting a vehicle, both as strings, while other requests
 * hold userId as an int.
 */
package com.cyverel.dev.chezai.entity.request;

/**
 * 删除车辆
 */
public class RequestDeleteBus {

    private String userId;
    private String carId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }
}
