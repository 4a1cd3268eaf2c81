/*
 * Holds the parsed reply that lists the user's orders. Each order describes the route, the vehicle
 * needs, use and return dates and times, prices, a contact number, a status and review fields.
 */
package com.cyverel.dev.chezai.entity.json;

import java.util.List;

/**
 * 我的订单
 */
public class MyOrderResponse {

    private String stat;
    private String message;
    private List<MyOrder> data;

    public String getStat() {
        return stat;
    }

    public String getMessage() {
        return message;
    }

    public List<MyOrder> getData() {
        return data;
    }

    /**
     * Its first eleven fields match OrderResponse.Order. In place of distance and coordinates, it
     * adds price, status, contact, money and rating fields.
     */
    public class MyOrder {
        private int orderId;
        private String line;
        private String carBrand;
        private int carNumber;
        private int seatNumber;
        private String fromAddr;
        /**
         * Date and time come as separate strings, and so do the return date and time, so callers
         * join them to get a full moment.
         */
        private String useCarDate;
        private String useCarTime;
        private String toAddr;
        private String returnCarDate;
        private String returnCarTime;
        /**
         * Both money amounts come as strings, so they must be parsed before any arithmetic.
         */
        private String driverPrice;
        /**
         * Numeric status, with the same name as the filter field in RequestMyOrderList.
         */
        private int orderStatus;
        private String mobile;
        private String orderMoney;
        /**
         * Three separate ratings, held as doubles so that fractional values are kept through
         * parsing.
         */
        private double star;
        private double star2;
        private double star3;
        private String commentContent;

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

        public String getDriverPrice() {
            return driverPrice;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getMobile() {
            return mobile;
        }

        public String getOrderMoney() {
            return orderMoney;
        }

        public double getStar() {
            return star;
        }

        public double getStar2() {
            return star2;
        }

        public double getStar3() {
            return star3;
        }

        public String getCommentContent() {
            return commentContent;
        }
    }
}
