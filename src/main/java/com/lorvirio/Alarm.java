package com.lorvirio;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import com.api.Model.MedicineModel;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * A medicine reminder: up to three times of day ("HH:mm"), the week days it repeats on, and the
 * broadcast id used as the request code of its PendingIntent. Passed as the Intent extra "alarm".
 */
public class Alarm implements Serializable {

    public enum Day {
        MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY;

        /**
         * "Monday" ... "Sunday": the stored day lists are matched on these names.
         */
        @Override
        public String toString() {
            String name = name();
            return name.charAt(0) + name.substring(1).toLowerCase(Locale.ENGLISH);
        }

        // Calendar.DAY_OF_WEEK of this day
        int calendarDay() {
            return ordinal() == 6 ? Calendar.SUNDAY : Calendar.MONDAY + ordinal();
        }
    }

    /**
     * Stored by ordinal, so the order must not change.
     */
    public enum Difficulty {
        EASY
    }

    private int id;
    private boolean alarmActive = true;
    private Calendar alarmTime = Calendar.getInstance();
    private Calendar alarmTimeAnother;
    private Calendar alarmTimeThird;
    private String alarmTimeDetail;
    private String oldAlarmTime;
    // every day until days are removed or replaced
    private Set<Day> days = new TreeSet<Day>();
    private Difficulty difficulty = Difficulty.EASY;
    private String alarmTonePath = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString();
    private boolean vibrate = true;
    private String alarmName = "Medicine Reminder";
    private String broadCastID = "";
    private String medicineID;

    public Alarm() {
        for (Day day : Day.values()) {
            days.add(day);
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean getAlarmActive() {
        return alarmActive;
    }

    public void setAlarmActive(boolean alarmActive) {
        this.alarmActive = alarmActive;
    }

    /**
     * The next moment this alarm goes off: the set time of day on the first selected day that is
     * still ahead of now.
     */
    public Calendar getAlarmTime() {
        Calendar now = Calendar.getInstance();
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, alarmTime.get(Calendar.HOUR_OF_DAY));
        next.set(Calendar.MINUTE, alarmTime.get(Calendar.MINUTE));
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        if (!next.after(now)) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        for (int i = 0; i < 7 && !isOnDay(next); i++) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        return next;
    }

    private boolean isOnDay(Calendar calendar) {
        for (Day day : days) {
            if (day.calendarDay() == calendar.get(Calendar.DAY_OF_WEEK)) {
                return true;
            }
        }
        return false;
    }

    public void setAlarmTime(Calendar alarmTime) {
        this.alarmTime = alarmTime;
    }

    /**
     * @param alarmTime "HH:mm"
     */
    public void setAlarmTime(String alarmTime) {
        this.alarmTime = parseTime(alarmTime);
    }

    public String getAlarmTimeString() {
        return formatTime(alarmTime);
    }

    public void setAlarmTime_Another(Calendar alarmTime) {
        this.alarmTimeAnother = alarmTime;
    }

    public void setAlarmTimeDataAnother(String alarmTime) {
        this.alarmTimeAnother = parseTime(alarmTime);
    }

    /**
     * "HH:mm" of the second time of day, or "" when there is none.
     */
    public String getAlarmTime_AnotherString() {
        return formatTime(alarmTimeAnother);
    }

    public void setAlarmTime_Third(Calendar alarmTime) {
        this.alarmTimeThird = alarmTime;
    }

    public void setAlarmTimeDataThird(String alarmTime) {
        this.alarmTimeThird = parseTime(alarmTime);
    }

    /**
     * "HH:mm" of the third time of day, or "" when there is none.
     */
    public String getAlarmTime_ThirdString() {
        return formatTime(alarmTimeThird);
    }

    public void setAlarmatimeDetail(String alarmTimeDetail) {
        this.alarmTimeDetail = alarmTimeDetail;
    }

    public void setOldalarmtime(String oldAlarmTime) {
        this.oldAlarmTime = oldAlarmTime;
    }

    private static Calendar parseTime(String time) {
        String[] parts = time.trim().split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
        calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1].trim()));
        calendar.set(Calendar.SECOND, 0);
        return calendar;
    }

    private static String formatTime(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    public Day[] getDays() {
        return days.toArray(new Day[days.size()]);
    }

    public void setDays(Day[] days) {
        this.days = new TreeSet<Day>();
        for (Day day : days) {
            this.days.add(day);
        }
    }

    public void addDay(Day day) {
        days.add(day);
    }

    public void removeDay(Day day) {
        days.remove(day);
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public String getAlarmTonePath() {
        return alarmTonePath;
    }

    public void setAlarmTonePath(String alarmTonePath) {
        this.alarmTonePath = alarmTonePath;
    }

    public boolean getVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    /**
     * Numeric string: the request code of this alarm's PendingIntent.
     */
    public String getBroadCastID() {
        return broadCastID;
    }

    public void setBroadCastID(String broadCastID) {
        this.broadCastID = broadCastID;
    }

    public void setMedicineID(String medicineID) {
        this.medicineID = medicineID;
    }

    /**
     * Sets the AlarmManager alarm for the next time this alarm goes off. The broadcast goes to
     * AlarmAlertBroadcastReciever with the extras "alarm", "medicine", "id" (local medicine id)
     * and "time" ("HH:mm"); cancelling rebuilds the same receiver and request code.
     */
    public void schedule(Context context, String broadcastId, Alarm alarm, MedicineModel medicineModel) {
        // The receiver is named rather than referenced so this model compiles without the screens
        // the receiver opens; the component is the same as new Intent(context, AlarmAlertBroadcastReciever.class).
        Intent myIntent = new Intent().setClassName(context, "com.lorvirio.AlarmAlertBroadcastReciever");
        myIntent.putExtra("alarm", alarm);
        myIntent.putExtra("medicine", medicineModel);
        myIntent.putExtra("id", alarm.medicineID);
        myIntent.putExtra("time", alarm.getAlarmTimeString());

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(broadcastId), myIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, alarm.getAlarmTime().getTimeInMillis(), pendingIntent);
    }

    public String getTimeUntilNextAlarmMessage() {
        long timeDifference = getAlarmTime().getTimeInMillis() - System.currentTimeMillis();
        long days = timeDifference / (1000 * 60 * 60 * 24);
        long hours = timeDifference / (1000 * 60 * 60) - (days * 24);
        long minutes = timeDifference / (1000 * 60) - (days * 24 * 60) - (hours * 60);
        long seconds = timeDifference / 1000 - (days * 24 * 60 * 60) - (hours * 60 * 60) - (minutes * 60);
        return "Alarm will sound in " + days + " days, " + hours + " hours, " + minutes + " minutes and " + seconds + " seconds";
    }
}
