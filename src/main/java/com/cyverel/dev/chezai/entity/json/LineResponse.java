/*
 * Holds the parsed reply that lists the day's trips, each with a job id, start and end station
 * names, a departure time and a ticket count.
 */
package com.cyverel.dev.chezai.entity.json;

import java.util.List;

/**
 * 当天车次
 */
public class LineResponse {

    private String stat;
    private String message;
    private List<Lines> data;

    public String getStat() {
        return stat;
    }

    public String getMessage() {
        return message;
    }

    public List<Lines> getData() {
        return data;
    }

    public class Lines {
        private int jobId;
        private String startStationName;
        private String endStationName;
        /**
         * The time is kept as a string, so callers must parse it before comparing or sorting.
         */
        private String carTime;
        private int ticketCount;
        /**
         * The only field with a setter, so callers can change it after parsing.
         */
        private boolean isShow;

        public int getJobId() {
            return jobId;
        }

        public String getStartStationName() {
            return startStationName;
        }

        public String getEndStationName() {
            return endStationName;
        }

        public String getCarTime() {
            return carTime;
        }

        public int getTicketCount() {
            return ticketCount;
        }

        public boolean isShow() {
            return isShow;
        }

        public void setIsShow(boolean isShow) {
            this.isShow = isShow;
        }
    }
}
