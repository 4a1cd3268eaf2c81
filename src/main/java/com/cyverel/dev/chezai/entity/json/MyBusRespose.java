/*
 * Holds the parsed reply that lists the user's vehicles. Unlike the other replies, it has no
 * getter for message, so the message text cannot be read.
 */
package com.cyverel.dev.chezai.entity.json;

import java.util.List;

/**
 * 我的车辆列表
 */
public class MyBusRespose {

    private String stat;
    private String message;
    private List<BusInfo> data;

    public String getStat() {
        return stat;
    }

    public List<BusInfo> getData() {
        return data;
    }

    /**
     * Each vehicle carries an id, brand, plate, seat count, two numeric codes and a front picture
     * address.
     */
    public class BusInfo {
        private int carId;
        private String carBrand;
        private String plateNumber;
        private int seatNumber;
        private int bizType;
        private int carStatus;
        private String carFrontPic;
        /**
         * The only field with a setter, so callers can flip it after parsing without changing what
         * the server sent.
         */
        private boolean isClick;

        public int getCarId() {
            return carId;
        }

        public String getCarBrand() {
            return carBrand;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public int getSeatNumber() {
            return seatNumber;
        }

        public int getBizType() {
            return bizType;
        }

        public int getCarStatus() {
            return carStatus;
        }

        public String getCarFrontPic() {
            return carFrontPic;
        }

        public boolean isClick() {
            return isClick;
        }

        public void setIsClick(boolean isClick) {
            this.isClick = isClick;
        }
    }
}
