/*
 * Holds a calendar's display name and ID, set only in the constructor and read back through
 * getters.
 */
package eu.galrilia.hckosice.datamodel;

public class DeviceCalendar {


    private String calendarName;
    private String calendarID;

    public DeviceCalendar(String calendarName, String calendarId){
        this.calendarName = calendarName;
        this.calendarID  = calendarId;
    }

    public String getCalendarName() {
        return calendarName;
    }

    public String getCalendarID() {
        return calendarID;
    }


}
