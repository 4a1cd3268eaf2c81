/*
 * Holds the parsed reply that lists orders waiting for a quote. Each order gives the route,
 * vehicle needs, use and return dates and times, trip length and duration, and start and end
 * coordinates.
 */
package com.cyverel.dev.chezai.entity.json;

import java.util.List;

/**
 * 待报价订单
 */
public class OrderResponse {

    private String stat;
    private String message;
    private List<Order> data;

    public String getStat() {
        return stat;
    }

    public String getMessage() {
        return message;
    }

    public List<Order> getData() {
        return data;
    }

    public class Order {
        /**
         * RequestSubmitOrder and RequestCancleOrder each carry an int orderId of the same type.
         */
        private int orderId;
        private String line;
        /**
         * carBrand and seatNumber share names with the fields RequestUserBus sends when it asks
         * for free vehicles.
         */
        private String carBrand;
        private int carNumber;
        private int seatNumber;
        private String fromAddr;
        private String useCarDate;
        private String useCarTime;
        private String toAddr;
        private String returnCarDate;
        private String returnCarTime;
        /**
         * Trip length and duration come as strings, not numbers.
         */
        private String lineKM;
        private String lineTime;
        /**
         * All four coordinates are strings, so callers must parse them to numbers before any map
         * or distance use.
         */
        private String fromLng;
        private String fromLat;
        private String toLng;
        private String toLat;

        public int getOrderId() {
            return orderId;
        }

        public String getLine() {
            return line;
        }

        public String getCarBrand() {
            return carBrand;
        }

        public int getCarNumber() {
            return carNumber;
        }

        public int getSeatNumber() {
            return seatNumber;
        }

        public String getFromAddr() {
            return fromAddr;
        }

        public String getUseCarDate() {
            return useCarDate;
        }

        public String getUseCarTime() {
            return useCarTime;
        }

        public String getToAddr() {
            return toAddr;
        }

        public String getReturnCarDate() {
            return returnCarDate;
        }

        public String getReturnCarTime() {
            return returnCarTime;
        }

        public String getLineKM() {
            return lineKM;
        }

        public String getLineTime() {
            return lineTime;
        }

        public String getFromLng() {
            return fromLng;
        }

        public String getFromLat() {
            return fromLat;
        }

        public String getToLng() {
            return toLng;
        }

        public String getToLat() {
            return toLat;
        }
    }
}
