/*
 * Plain holder of a trip's start and end date, time, airport, terminal and city as strings, with
 * no parsing or checks.
 */
package com.calrorix.sms.model;

public class ScheduleInfo {

    public String startDate;

    public String startAirport;

    public String startTerminal;

    public String startCity;

    public String endDate;

    public String endAirport;

    public String endTerminal;

    public String endCity;

    public String startTime;

    public String endTime;
}
