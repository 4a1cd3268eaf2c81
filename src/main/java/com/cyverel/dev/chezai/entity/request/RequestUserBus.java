/*
 * Carries the user id, seat count, brand, and use and return dates, to ask which of the user's
 * vehicles are free for that period.
 */
package com.cyverel.dev.chezai.entity.request;

/**
 * 获取未使用的车辆
 */
public class RequestUserBus {

    private int userId;
    /**
     * Seat count and brand share names with the fields of OrderResponse.Order.
     */
    private int seatNumber;
    private String carBrand;
    private String useCarDate;
    private String returnCarDate;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setSeatNumber(int seatNumber) {
        this.seatNumber = seatNumber;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setUseCarDate(String useCarDate) {
        this.useCarDate = useCarDate;
    }

    public void setReturnCarDate(String returnCarDate) {
        this.returnCarDate = returnCarDate;
    }
}
