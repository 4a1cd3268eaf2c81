/*
 * Carries the user id, the job id and the ticket text for a ticket check.
 */
package com.cyverel.dev.chezai.entity.request;

/**
 * 检票
 */
public class RequestJP {

    private int userId;
    private int jobId;
    private String ticket;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
